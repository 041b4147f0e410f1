#!/usr/bin/env bash
# Runs in generate-sources: lays out the sources to compile, puts the AARs' classes on the class
# path and links the app's resources with the libraries' into the apk that Robolectric reads.
# $1 is "all" to compile the files that pending.txt leaves out too; $2 is the build folder.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${2:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk

# Sources: src/main/java less the files listed in pending.txt.
rm -rf "$target/src"
mkdir -p "$target/src"
cp -al "$base/src/main/java/." "$target/src/"
# A line starting with "!" names a second copy of a class that is built from another file: it
# stays out of the "all" build too.
if [ -f "$base/pending.txt" ]; then
    while IFS= read -r path; do
        path=${path%%#*}
        path=$(echo "$path" | xargs)
        case "$path" in
            !*) rm -f "$target/src/${path#!}" ;;
            ?*) [ "${1:-skip}" != all ] && rm -f "$target/src/$path" ;;
        esac
    done < "$base/pending.txt"
fi

# AARs: classes.jar (and libs/*.jar) into target/classes; the test-only ones into target/test-classes.
unpack() {  # aar, class directory
    local name dir
    name=$(basename "$1" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
    fi
    mkdir -p "$2"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/all/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# Resources: the app's res first, then each library's, linked by aapt against API 29's framework.
res_args=(-S "$base/src/main/res")
for aar in "$target"/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    res=$target/aar/$name/res
    [ -d "$res" ] || continue
    [ -n "$(ls -A "$res")" ] || continue
    if [ ! -f "$target/aar/$name/.fixed" ]; then
        # aapt v1 can't read the <id name="x"/> shorthand, nor android:lStar (API 31).
        grep -rlE '<id name=' "$res" | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' || true
        grep -rl 'android:lStar' "$res" | xargs -r sed -i -E 's#<attr name="android:lStar"[^/]*/>#<attr name="android_lStar" format="float"/>#g; s#android:lStar#lStar#g' || true
        touch "$target/aar/$name/.fixed"
    fi
    res_args+=(-S "$res")
done
packages=androidx.activity:androidx.appcompat:androidx.appcompat.resources:androidx.coordinatorlayout
packages+=:androidx.core:androidx.customview.poolingcontainer:androidx.fragment:androidx.leanback
packages+=:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.media:androidx.media3.exoplayer
packages+=:androidx.media3.ui:androidx.preference:androidx.recyclerview:androidx.savedstate:androidx.startup
packages+=:androidx.transition:androidx.window:androidx.work:coil.base
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"

mkdir -p "$target/tmp"

# Robolectric finds the manifest and the resource apk through this class-path file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenrevel.player
PROPS
