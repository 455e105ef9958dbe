#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths, makes R
# and the resource APK with aapt, and builds the stand-in native library.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/native
res=()
for aar in $t/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  # Robolectric's own test AARs go to the test classes only.
  case $(basename "$aar") in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "../aar/$(basename "$dir")/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
gcc -shared -fPIC -o $t/native/libNativeImageProcessor.so stubs/NativeImageProcessor.c
