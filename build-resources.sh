#!/usr/bin/env bash
# Unpacks each AAR of target/aars: its classes go into target/classes, its res and manifest package into
# one aapt run that writes R for the app and for every AAR, and the resource apk Robolectric reads.
set -e
framework_res=$1
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r
packages=com.mocolara.blurimageedit
res=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
    done
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J $t/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework_res" -F $t/resources.ap_
