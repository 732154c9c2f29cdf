#!/usr/bin/env bash
# Runs inside the Maven build (maven-antrun-plugin, phase generate-sources), after
# dependency:copy-dependencies (phase initialize) copied every AAR to target/aar-files/<scope>/<repo layout>.
#  1. unpacks each AAR to target/aars/<scope>/<group path>/<artifactId>/<version>/
#  2. extracts classes.jar (+ libs/*.jar) of compile-scope AARs into target/classes and of
#     test-scope AARs into target/test-classes (both are on Maven's compile/test class paths)
#  3. runs Debian's aapt once: R.java for the app package, every AAR package and the extra
#     app R packages -> target/generated-sources/r; binary resources -> target/resources.ap_
set -euo pipefail
BASEDIR="$1"             # ${project.basedir}
TARGET="$2"              # ${project.build.directory}
JAR="$3"                 # ${java.home}/bin/jar
EXTRA_APP_PACKAGES="$4"  # colon-separated extra R packages the app's own code imports
R2_PACKAGES="${5:-}"     # colon-separated packages that also need ButterKnife's R2 (a copy of R)
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

FILES="$TARGET/aar-files"
AARS="$TARGET/aars"
GEN="$TARGET/generated-sources/r"

# Up to date? (same AAR set, no newer res/manifest/assets/pom/script) -> skip, so that
# javac's incremental check sees unchanged R.java and an unchanged build does not recompile.
STAMP="$TARGET/aars-and-aapt.stamp"
mkdir -p "$FILES"
inputs="$(cd "$FILES" && find . -name '*.aar' | sort)"
if [ -f "$STAMP" ] && [ -f "$TARGET/resources.ap_" ] && [ "$(cat "$STAMP")" = "$inputs" ] \
   && [ -z "$(find "$BASEDIR/pom.xml" "$0" "$BASEDIR/src/main/AndroidManifest.xml" "$BASEDIR/src/main/res" \
              $( [ -d "$BASEDIR/src/main/assets" ] && echo "$BASEDIR/src/main/assets" ) \
              -newer "$STAMP" -print -quit)" ]; then
  echo "aars/aapt: up to date"
  exit 0
fi
# AAR set changed (or first run): drop class dirs so no class of an old AAR version lingers
# (javac recompiles everything anyway, since R.java is regenerated below)
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$inputs" ]; then
  rm -rf "$TARGET/classes" "$TARGET/test-classes"
fi
rm -f "$STAMP"
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS/main" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# extract <zip> into <dir>: Debian's unzip if present (fast), else the JDK's jar tool
extract() {
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

# 1 + 2
while IFS= read -r aar; do
  rel="${aar#$FILES/}"               # main/com/android/support/design/28.0.0/design-28.0.0.aar
  scope="${rel%%/*}"
  dir="$AARS/$(dirname "$rel")"
  mkdir -p "$dir"
  extract "$aar" "$dir"
  case "$scope" in
    test) classes_dir="$TARGET/test-classes" ;;
    *)    classes_dir="$TARGET/classes" ;;
  esac
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$classes_dir"; fi
  done
done < <(find "$FILES" -name '*.aar' | sort)
rm -rf "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

# 3
res_args=(-S "$BASEDIR/src/main/res")
pkgs="$EXTRA_APP_PACKAGES:$R2_PACKAGES"
while IFS= read -r manifest; do
  dir="$(dirname "$manifest")"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)"
  [ -n "$pkg" ] && pkgs="${pkgs:+$pkgs:}$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done < <(find "$AARS/main" -name AndroidManifest.xml | sort)

pkgs="$(printf '%s' "$pkgs" | tr ':' '\n' | awk 'NF && !seen[$0]++' | paste -sd: -)"  # de-duplicate

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R packages: $pkgs"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$pkgs" \
  -F "$TARGET/resources.ap_"
# R2 = R under another name (aapt's app R fields are already final constants, as R2 must be)
for p in $(printf '%s' "$R2_PACKAGES" | tr ':' ' '); do
  d="$GEN/${p//.//}"
  sed 's/^public final class R {$/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
echo "aapt: wrote $(find "$GEN" -name R.java | wc -l) R.java files and $TARGET/resources.ap_"
printf '%s' "$inputs" > "$STAMP"
