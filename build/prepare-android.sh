#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin, phase generate-sources) from the project's root:
#  1. copies src/main/java to target/app-src, less the files build/excluded-sources.txt lists;
#  2. unpacks each AAR that maven-dependency-plugin copied to target/aar-files/{main,test}: its
#     classes into target/classes (main) or target/test-classes (test), its resources aside;
#  3. links the app's and the libraries' resources with Debian's aapt into the R classes
#     (target/generated-sources/r) and the resource APK that Robolectric loads;
#  4. writes Robolectric's test_config.properties;
#  5. builds the stand-in for the native library "zueira" from stubs/native ($1: the JDK's home).
set -euo pipefail
root=$(pwd)
target=$root/target

rm -rf "$target/app-src"
cp -r src/main/java "$target/app-src"
grep -v '^\s*\(#\|$\)' build/excluded-sources.txt | awk '{print $1}' | while read -r path; do
  rm -f "$target/app-src/$path"
done

unpack() { # $1: main or test, $2: classes folder
  local aar name dir
  mkdir -p "$2" "$target/aars/$1"
  for aar in "$target/aar-files/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$1" = test ] && [ -e "$target/aar-files/main/$name.aar" ] && continue
    dir=$target/aars/$1/$name
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # META-INF too: Kotlin finds top-level functions through its *.kotlin_module files.
        [ -e "$jar" ] && unzip -qq -o "$jar" -d "$2"
      done
      if [ -d "$dir/res" ]; then
        # Debian's aapt (Android 10) reads neither <id name=…/> nor the attributes of API 31+
        # (lStar, the splash screen's).
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
          -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
          -e '/android:lStar/d' {} +
        find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
          's|<item name="android:windowSplashScreen\w*">.*?</item>||gs' {} +
      fi
      touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      echo "-S $dir/res" >> "$target/aars/res-args"
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aars/packages"
  done
}
rm -f "$target/aars/res-args" "$target/aars/packages"
unpack main "$target/classes"
unpack test "$target/test-classes"

mkdir -p "$target/generated-sources/r"
packages=$(sort -u "$target/aars/packages" | grep -vx 'com.wellenix.avozdazueira' | paste -sd: -)
# shellcheck disable=SC2046
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $(cat "$target/aars/res-args") --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.wellenix.avozdazueira
PROPS

mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/native/zueira.c -lmp3lame -o "$target/native/libzueira.so"
