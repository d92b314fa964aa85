#!/usr/bin/env bash
# Unzips the AARs that Maven copied into target/aars, puts their classes on the compile (main) or test class path,
# and compiles the app's resources with theirs through aapt: R for the app and every library package, and
# target/resources.ap_ (resources, manifest and assets) for Robolectric.
set -euo pipefail
framework_res=$1
t=target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for kind in main test; do
    out=$t/classes
    [ "$kind" = test ] && out=$t/test-classes
    for aar in "$t/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; }
        done
        if [ "$kind" = main ]; then
            if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
            if [ -d "$d/assets" ]; then res+=(-A "$d/assets"); fi
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res[@]}" -A src/main/assets -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
