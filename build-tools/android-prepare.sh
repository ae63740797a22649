#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (maven-antrun-plugin), after
# maven-dependency-plugin copied the resolved AARs to target/aar-files/{main,test}.
#
#  1. explodes each AAR to target/aar/{main,test}/<name>/
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-scoped AARs such as androidx.test:monitor),
#     the only class-path folders Maven adds by itself
#  3. runs Debian's aapt over src/main/res + the AARs' res/ to make
#     target/generated-sources/r/**/R.java (app package + every AAR package that has an R.txt)
#     and target/resources.ap_ (the binary resources apk that Robolectric loads)
#
# Usage: android-prepare.sh <project basedir> <project build dir> <app package>
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build dir}
APP_PACKAGE=${3:?app package}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"

if ! command -v "$AAPT" >/dev/null 2>&1; then
    echo "android-prepare: '$AAPT' not found; install it: apt-get install -y aapt android-framework-res" >&2
    exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
    echo "android-prepare: $FRAMEWORK_RES missing; install it: apt-get install -y android-framework-res" >&2
    exit 1
fi

# unzip -o: overwrite, -q: quiet. Fall back to the JDK's jar tool if unzip is absent.
extract() { # zip dest
    mkdir -p "$2"
    if command -v unzip >/dev/null 2>&1; then
        unzip -qo "$1" -d "$2"
    else
        (cd "$2" && jar xf "$1")
    fi
}

for scope in main test; do
    src="$TARGET/aar-files/$scope"
    [ -d "$src" ] || continue
    if [ "$scope" = main ]; then classes="$TARGET/classes"; else classes="$TARGET/test-classes"; fi
    mkdir -p "$classes"
    for aar in "$src"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        out="$TARGET/aar/$scope/$name"
        # stamp kept beside the extracted classes: if that folder is wiped, extract again
        stamp="$classes/.aar-stamps/$name"
        if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
            rm -rf "$out"
            extract "$aar" "$out"
            for jar in "$out/classes.jar" "$out"/libs/*.jar; do
                if [ -f "$jar" ]; then extract "$jar" "$classes"; fi
            done
            rm -f "$classes/META-INF/MANIFEST.MF"
            mkdir -p "$classes/.aar-stamps"
            touch "$stamp"
        fi
    done
done

# AAR folders are named <groupId>.<artifactId>-<version> (prependGroupId).
# Resource dirs: the app's first (aapt: first -S wins), then each AAR's res/.
# Dependents before their dependencies so an AAR may override what it depends on.
res_args=()
[ -d "$APP_RES" ] && res_args=(-S "$APP_RES")
extra_packages=()
order=(design appcompat-v7 recyclerview-v7 transition support-v4 support-media-compat support-core-ui
       support-core-utils support-fragment animated-vector-drawable support-vector-drawable support-compat)
declare -A seen=()
ordered_dirs=()
for prefix in "${order[@]}"; do
    for d in "$TARGET"/aar/main/*."$prefix"-[0-9]*; do
        [ -d "$d" ] || continue
        ordered_dirs+=("$d"); seen["$d"]=1
    done
done
for d in "$TARGET"/aar/main/*; do
    [ -d "$d" ] || continue
    [ -n "${seen[$d]:-}" ] || ordered_dirs+=("$d")
done
for d in "${ordered_dirs[@]}"; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
    fi
    # An AAR whose R.txt lists resources has code that reads <its package>.R
    if [ -s "$d/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
        [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && extra_packages+=("$pkg")
    fi
done
extra=$(printf '%s\n' "${extra_packages[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

# aapt writes to a scratch folder; only R files that changed are copied over, so javac sees
# no half-written R.java and Maven recompiles nothing when no resource changed
TMP_GEN="$TARGET/generated-sources/r.tmp"
rm -rf "$TMP_GEN"
mkdir -p "$TMP_GEN" "$GEN"
(
set -x
"$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" \
    -I "$FRAMEWORK_RES" \
    "${res_args[@]}" \
    "${asset_args[@]}" \
    -J "$TMP_GEN" \
    --extra-packages "$extra" \
    -F "$APK"
)
(cd "$TMP_GEN" && find . -name '*.java') | while read -r f; do
    if ! cmp -s "$TMP_GEN/$f" "$GEN/$f"; then
        mkdir -p "$(dirname "$GEN/$f")"
        cp "$TMP_GEN/$f" "$GEN/$f"
    fi
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do
    [ -f "$TMP_GEN/$f" ] || rm -f "$GEN/$f"
done
rm -rf "$TMP_GEN"
