#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar and target/aar-test, puts the classes of each
# main AAR on the class path, links src/main/res with their res/ into target/sepay.ap_, and writes
# R for com.rt.sepay and for each AAR's package.
set -e
mkdir -p target/classes target/generated-sources/r
for a in target/aar-test/*.aar; do
    unzip -qo "$a" classes.jar -d "${a%.aar}"
done
res=""
pkgs=""
for a in target/aar/*.aar; do
    d="${a%.aar}"
    unzip -qo "$a" -d "$d"
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/sepay.ap_ --extra-packages "${pkgs#:}"
