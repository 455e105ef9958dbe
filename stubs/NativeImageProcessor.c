/*
 * Stand-in for the photo-filter library's native library NativeImageProcessor (not served here).
 * The editing screens load it in a static block, but no native method is called: the Java
 * stand-in in com/zomato/photofilters does the pixel work. It only tells the JVM which JNI version
 * it was written for.
 */
int JNI_OnLoad(void *vm, void *reserved) {
    return 0x00010006; /* JNI_VERSION_1_6 */
}
