#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go into target/classes) and
# makes R and target/shoubao.ap_ from src/main/res, the AARs' resources and the manifest.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar"
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -I "$framework" \
    -J "$out/generated-sources/r" -F "$out/shoubao.ap_"
