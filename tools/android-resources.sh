#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <build>/aar-files/{main,test}
# and compiles Android resources with Debian's aapt (v1). Run by exec-maven-plugin in generate-sources:
#   bash tools/android-resources.sh <java.home> <project.basedir> <project.build.directory>
# Produces: <build>/aar/<group.artifact>/ (each AAR unpacked), classes of main AARs in <build>/classes,
# of test AARs in <build>/test-classes, R.java for the app and each library package in
# <build>/generated-sources/r, and <build>/resources.ap_ (binary manifest, resources.arsc, res/, assets/).
set -euo pipefail

JAVA_HOME_DIR=$1
BASEDIR=$2
OUT=$3
JAR="$JAVA_HOME_DIR/bin/jar"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"

command -v aapt >/dev/null 2>&1 || { echo "aapt not found: run 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: run 'apt-get install -y android-framework-res'" >&2; exit 1; }
[ -x "$JAR" ] || JAR=jar

extract() {
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

# unpack <dir with .aar files> <where their classes go>
unpack() {
  local aar name dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$OUT/aar/$name"
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
if ! ls "$OUT"/aar-files/main/*.aar >/dev/null 2>&1; then
  echo "no AARs in $OUT/aar-files/main: run this through Maven" >&2
  exit 1
fi
rm -rf "$OUT/aar"
unpack "$OUT/aar-files/main" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/test-classes"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
res_args=(-S "$APP_RES")
pkgs=()
for aar in "$OUT"/aar-files/main/*.aar; do
  dir="$OUT/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then
      pkgs+=("$pkg")
    fi
  fi
done
opt_args=()
[ -d "$APP_ASSETS" ] && opt_args+=(-A "$APP_ASSETS")
[ ${#pkgs[@]} -gt 0 ] && opt_args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -I "$FRAMEWORK_RES"
     "${res_args[@]}"
     ${opt_args[@]+"${opt_args[@]}"}
     -J "$OUT/generated-sources/r"
     -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
if ! "${cmd[@]}" > "$OUT/aapt.log" 2>&1; then
  cat "$OUT/aapt.log" >&2
  echo "aapt failed; command: $(cat "$OUT/aapt-command.txt")" >&2
  exit 1
fi
