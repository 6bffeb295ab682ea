#!/bin/bash
# The Android part of the Maven build (generate-sources): takes the AARs apart (classes onto the
# class paths, res to aapt), pins the view ids of unnamed/ViewIds.java, runs Debian's aapt for R
# and the resource apk, stages the sources that build and writes Robolectric's test config.
# Usage: android.sh <build dir> [excluded source paths, relative to src/main/java]
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT=$1; shift
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. the sources that build: src/main/java less the excluded files
rm -rf "$OUT/app-src"; mkdir -p "$OUT/app-src"
cp -r "$BASE/src/main/java/." "$OUT/app-src/"
for f in $*; do rm -f "$OUT/app-src/$f"; done

# 2. AARs: classes.jar into the class folders, res and manifest kept for aapt
unpack() { # <aar folder> <classes folder>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        local dir="$OUT/aar/$(basename "$aar" .aar)"
        if [ ! -f "$dir/.done" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            if [ -d "$dir/res" ]; then
                # aapt 10 wants <item type="id"> and no format on android: attributes in styleables
                find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
                    -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
                    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            fi
            touch "$dir/.done"
        fi
        mkdir -p "$2"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null
        # Kotlin finds an AAR's top-level functions (OneTimeWorkRequestBuilder) through its module file
        [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
        for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null; done
    done
    return 0
}
# (the class folder is made anew each build, so no stale app class outlives its source)
rm -rf "$OUT/classes"
unpack "$OUT/aars/main" "$OUT/classes"
unpack "$OUT/aars/test" "$OUT/test-classes"

# 3. generated values: the pinned ids of ViewIds.java and every @+id the layouts name
GEN="$OUT/res-gen"; rm -rf "$GEN"; mkdir -p "$GEN/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -oE 'int [A-Za-z0-9_]+ = [0-9]+;' "$BASE/src/main/java/unnamed/ViewIds.java" |
        awk '{ printf "<public type=\"id\" name=\"%s\" id=\"0x%08x\"/>\n", $2, $4 }'
    echo '</resources>'
} > "$GEN/values/public.xml"
RES_DIRS=("$BASE/src/main/res")
for d in "$OUT"/aar/*/res; do [ -d "$d" ] && RES_DIRS+=("$d"); done
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    { grep -oE 'int [A-Za-z0-9_]+ = [0-9]+;' "$BASE/src/main/java/unnamed/ViewIds.java" | awk '{print $2}'
      grep -rhoE '@\+id/[A-Za-z0-9_]+' "${RES_DIRS[@]}" 2>/dev/null | cut -d/ -f2; } |
        sort -u | awk '{ printf "<item type=\"id\" name=\"%s\"/>\n", $1 }'
    echo '</resources>'
} > "$GEN/values/ids.xml"

# 4. aapt: R for the app and every library package, and the resource apk Robolectric loads
PKGS=()
for dir in "$OUT"/aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    PKGS+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
SARGS=(-S "$GEN")
for d in "${RES_DIRS[@]}"; do [ -d "$d" ] && SARGS+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
    "${SARGS[@]}" --extra-packages "$EXTRA" -J "$OUT/generated-sources/r" \
    -F "$OUT/resources.apk" --min-sdk-version 21 --target-sdk-version 30

# 5. Robolectric finds the manifest and the resources through this file
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
android_custom_package=com.pririvio
EOF
