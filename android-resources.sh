#!/usr/bin/env bash
# Puts the AARs that maven-dependency-plugin copied on the class path (their classes.jar unpacked into
# target/classes, test AARs into target/test-classes) and links src/main/res with the AARs' resources
# into R classes (target/generated-sources/r) and a resource package (target/resources.ap_) with aapt.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  classes="$target/classes"
  case "$aar" in
    */test-aars/*) [ -f "$target/aars/$name.aar" ] && continue; classes="$target/test-classes" ;;
  esac
  dir="$target/aar/$name"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  if [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)")
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# the first commit holds com.weldavia.ck.Manifest itself
rm -f "$target/generated-sources/r/com/weldavia/ck/Manifest.java"
