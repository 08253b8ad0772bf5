#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (compile-scope AARs) or target/test-classes (test-scope AARs)
#  3. runs Debian's aapt once: R.java for the app package and for every AAR package
#     (--extra-packages) into target/generated-sources/r, plus a binary resource APK
#     target/android/resources.ap_ (resources.arsc + compiled XML + files)
#  4. writes com/android/tools/test_config.properties into target/test-classes, which is how
#     Robolectric finds the manifest, the resource APK and the R package without the Gradle plugin
#
# usage: android-res.sh <basedir> <build-dir> <app-package>
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
mkdir -p "$2"
TARGET=$(cd "$2" && pwd)
APP_PACKAGE=$3

FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

# The two databases (res/raw/ybjk_base, ybjk_user) and their update scripts, built from the text in
# src/main/data into a res dir of their own that aapt takes after the app's res.
DB_RES=$TARGET/generated-res
command -v sqlite3 >/dev/null || { echo "android-res.sh: 'sqlite3' not found: apt-get install sqlite3" >&2; exit 1; }
rm -rf "$DB_RES"; mkdir -p "$DB_RES/raw"
for db in base user; do
  sqlite3 -bail "$DB_RES/raw/ybjk_$db" < "$BASEDIR/src/main/data/$db.sql"
  cp "$BASEDIR/src/main/data/ybjk_${db}_update" "$DB_RES/raw/"
done

res_args=()
extra_pkgs=()
asset_args=()

unzip_into() { # $1 = zip, $2 = dir; exit code 1 is only a warning (e.g. an empty jar)
  local rc=0
  unzip -qo "$1" -d "$2" || rc=$?
  if [ "$rc" -gt 1 ]; then echo "android-res.sh: unzip $1 failed ($rc)" >&2; exit 1; fi
}

explode() { # $1 = aar file, $2 = scope (main|test), $3 = class output dir
  local aar=$1 scope=$2 classes=$3 name dir pkg
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$scope/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip_into "$dir/classes.jar" "$classes"
  fi
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do unzip_into "$j" "$classes"; done
  fi
  if [ "$scope" = main ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then asset_args+=(-A "$dir/assets"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    # an R class only for packages that have resource symbols (R.txt not empty)
    if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then extra_pkgs+=("$pkg"); fi
  fi
}

shopt -s nullglob
for aar in "$TARGET"/aar/main/*.aar; do explode "$aar" main "$TARGET/classes"; done
for aar in "$TARGET"/aar/test/*.aar; do explode "$aar" test "$TARGET/test-classes"; done

# CrashHandler of the app's own library module reads its strings through com.garmetro.mylibrary.R
extra_pkgs+=(com.garmetro.mylibrary)
extra_args=()
if [ "${#extra_pkgs[@]}" -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)")
fi

app_assets=()
if [ -d "$APP_ASSETS" ]; then app_assets=(-A "$APP_ASSETS"); fi

# The app's res comes first (highest priority); library res dirs are overlays.
aapt_cmd=("$AAPT" package -f -m
  --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  -S "$APP_RES" -S "$DB_RES" "${res_args[@]}"
  "${app_assets[@]}" "${asset_args[@]}"
  --custom-package "$APP_PACKAGE"
  "${extra_args[@]}"
  -J "$GEN"
  -F "$OUT/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
# quiet on success (so `mvn -q` prints only what the tests print); everything on failure
if ! "${aapt_cmd[@]}" > "$OUT/aapt.log" 2>&1; then
  cat "$OUT/aapt-command.txt" "$OUT/aapt.log" >&2
  echo "android-res.sh: aapt failed" >&2
  exit 1
fi

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "R for $APP_PACKAGE ${extra_args[*]}; resource apk $OUT/resources.ap_" >> "$OUT/aapt.log"
