#!/bin/sh
# Run by the pom before compiling: puts each AAR's classes where javac and surefire see them, and
# makes R.java and the resource package from the app's and the AARs' res with Debian's aapt.
set -e
res="" packages=""
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    classes=target/classes
    case $aar in */androidx.test.*) classes=target/test-classes ;; esac
    mkdir -p $classes
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(tr -d '\n' < "$dir/AndroidManifest.xml" | sed 's/.*package="\([^"]*\)".*/\1/')"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/inmathwork.ap_ --extra-packages "${packages#:}"
