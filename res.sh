#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied to
# target/aars (their classes into the class path), compiles src/main/res with the AARs' res through
# Debian's aapt into the resource apk that Robolectric loads, writes R for the library packages
# (the project's own R.java stays the app's R) and points Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")"
t=$1
res=()
pkgs=()
for kind in main test; do
    out=$t/classes
    [ "$kind" = test ] && out=$t/test-classes
    mkdir -p "$out"
    for aar in "$t/aars/$kind"/*.aar; do
        d=$t/aars/x/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ "$kind" = main ] && [ -d "$d/res" ] || continue
        # aapt v1 takes neither <id name=".."/> nor format= on android: attrs in a styleable.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
            -e '/<declare-styleable/,/<\/declare-styleable>/{/<attr[^>]*name="android:/s/ format="[^"]*"//}' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    done
done
gen=$t/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -F "$t/resources.ap_" -m -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -rf "$gen/com/solvitra"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.solvitra.wirelesspcmouse.keyboard.kk
PROPS
