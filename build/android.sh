#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class paths (test AARs: target/aar-test-classes), then has Debian's aapt write R (app and AAR packages) and the .ap_
# that Robolectric reads. Arguments: the build directory and the framework-res.apk to link against.
set -euo pipefail
t=$1 framework=$2 a=$1/aars
mkdir -p "$t/classes" "$t/aar-test-classes" "$t/generated-sources/r"
res=(-S src/main/res) pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = main ] || out=$t/aar-test-classes
  for f in "$a/$kind"/*.aar; do
    d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ $kind = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -A src/main/assets -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/app.ap_"
