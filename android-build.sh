#!/usr/bin/env bash
# The Android part of the Maven build (no Gradle, no Android SDK here): unpacks the AARs that
# Maven copied to <build>/aar, puts their classes on the class path, has Debian's aapt make R for
# the app and every library package, and compiles the NativeImageProcessor stand-in for this machine.
# Usage (from pom.xml): android-build.sh <basedir> <build directory>
set -euo pipefail
base=$1; out=$2
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/generated-sources/r" "$out/classes" "$out/test-classes" "$out/native"
res=(); pkgs=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  # androidx.test's monitor and espresso-idling-resource are test libraries: their classes go to the test class path only
  case "$name" in monitor-*|espresso-*) dest="$out/test-classes";; *) dest="$out/classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$base"/stubs/native/*.c -o "$out/native/libNativeImageProcessor.so"
