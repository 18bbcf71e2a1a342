#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources with the project basedir as $1.
# Inputs : target/aar-compile.txt / target/aar-test.txt (written by dependency:build-classpath, classpath order)
# Outputs: target/aar/NN-name/ (unpacked AARs), AAR classes.jar (+libs/*.jar) unpacked into target/classes
#          (test-scope AARs into target/test-classes), target/generated-sources/r/**/R.java, target/resources.ap_
set -euo pipefail
cd "$1"
T=target
APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# build-classpath writes one ':'-separated line WITHOUT a trailing newline: add one, or `read` drops the last AAR
split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
unpack_jar() { unzip -qq -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; }

RES_ARGS=(); ASSET_ARGS=(); EXTRA=()
i=0
while read -r aar; do
  i=$((i+1)); d="$T/aar/$(printf '%02d' $i)-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unpack_jar "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unpack_jar "$j" "$T/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && ASSET_ARGS+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ "$pkg" != "$APP_PKG" ] && [[ " ${EXTRA[*]-} " != *" $pkg "* ]]; then EXTRA+=("$pkg"); fi
  fi
done < <(split "$T/aar-compile.txt")

# test-scope AARs (e.g. androidx.test:monitor from Robolectric): classes only, onto the test class path
if [ -f "$T/aar-test.txt" ]; then
  while read -r aar; do
    grep -qF "$aar" "$T/aar-compile.txt" && continue
    d="$T/aar/test-$(basename "$aar" .aar)"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unpack_jar "$d/classes.jar" "$T/test-classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unpack_jar "$j" "$T/test-classes"; done
  done < <(split "$T/aar-test.txt")
fi

[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets "${ASSET_ARGS[@]}")
EXTRA_JOINED=$(IFS=:; echo "${EXTRA[*]-}")
CMD=(aapt package -f -m --auto-add-overlay
     -M src/main/AndroidManifest.xml
     -I "$FRAMEWORK_RES"
     -S src/main/res "${RES_ARGS[@]}"
     "${ASSET_ARGS[@]}"
     -J "$T/generated-sources/r"
     -F "$T/resources.ap_")
[ -n "$EXTRA_JOINED" ] && CMD+=(--extra-packages "$EXTRA_JOINED")
echo "${CMD[*]}" > "$T/aapt-command.txt"
echo "[aapt.sh] ${#RES_ARGS[@]} lib -S args/2, extra packages: $EXTRA_JOINED"
"${CMD[@]}"
