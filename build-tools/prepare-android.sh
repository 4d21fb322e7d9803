#!/usr/bin/env bash
# Maven generate-sources step for an Android (support-library era) app built without Gradle/SDK.
#  1. explodes every AAR: those Maven resolved (list written by dependency:build-classpath, in
#     Maven's resolution order)
#  2. extracts classes.jar + libs/*.jar of each compile/runtime AAR into
#     target/classes, and of each test-only AAR into target/test-classes: those two directories
#     are always on Maven's compile/test class paths, so no extra class-path plumbing is needed
#  3. runs Debian's aapt once: R.java for the app package and for every library package that has
#     resources (-J -m --extra-packages), plus the binary resource APK (-F) with merged assets (-A)
# usage: prepare-android.sh <basedir> <build dir> <android gen dir> <framework-res.apk>
#                           <main aar list> <test aar list>
set -euo pipefail
BASE=$1 TARGET=$2 GEN=$3 FRAMEWORK=$4 MAIN_LIST=$5 TEST_LIST=$6

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "prepare-android: '$tool' missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "prepare-android: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

X=$TARGET/aar/exploded
RGEN=$TARGET/generated-sources/r
rm -rf "$X" "$RGEN" "$GEN"
mkdir -p "$X" "$RGEN" "$GEN/assets" "$TARGET/classes" "$TARGET/test-classes"

read_list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }   # echo: the list file has no final newline, and read would drop its last entry
has_files() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }
# unzip's exit code 1 is a warning (e.g. an empty classes.jar)
unzip_to() { unzip -q -o "$1" -d "$2" || [ $? -le 1 ]; }

extract_classes() { # <exploded aar> <class dir>
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_to "$j" "$2"; fi
  done
}

main_aars=() test_aars=() res_args=() pkgs=() i=0
while IFS= read -r f; do main_aars+=("$f"); done < <(read_list "$MAIN_LIST")
while IFS= read -r f; do
  case " ${main_aars[*]-} " in *" $f "*) ;; *) test_aars+=("$f") ;; esac   # test-scope only
done < <(read_list "$TEST_LIST")

for aar in "${main_aars[@]}"; do
  i=$((i + 1))
  # index prefix: android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar
  d=$X/$(printf '%03d' "$i")-$(basename "$aar" .aar)
  unzip_to "$aar" "$d"
  extract_classes "$d" "$TARGET/classes"
  if has_files "$d/res"; then res_args+=(-S "$d/res"); fi
  if has_files "$d/assets"; then cp -R "$d/assets/." "$GEN/assets/"; fi
  pkg=$(tr '\n\r' '  ' < "$d/AndroidManifest.xml" | sed -n "s/.*<manifest[^>]*package *= *[\"']\([^\"']*\)[\"'].*/\1/p")
  # a library needs its R class only if it has resources (non-empty R.txt, or res/ in old AARs)
  if [ -n "$pkg" ] && { [ -s "$d/R.txt" ] || { [ ! -f "$d/R.txt" ] && has_files "$d/res"; }; }; then
    case " ${pkgs[*]-} " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done

for aar in "${test_aars[@]}"; do
  i=$((i + 1))
  d=$X/$(printf '%03d' "$i")-$(basename "$aar" .aar)
  unzip_to "$aar" "$d"
  extract_classes "$d" "$TARGET/test-classes"
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

# the app's own assets win over library assets
if [ -d "$BASE/src/main/assets" ]; then cp -R "$BASE/src/main/assets/." "$GEN/assets/"; fi

extra=$(IFS=:; echo "${pkgs[*]-}")
echo "prepare-android: ${#main_aars[@]} AARs -> target/classes, ${#test_aars[@]} test AARs -> target/test-classes, R for: $extra"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$GEN/assets" \
  -I "$FRAMEWORK" \
  -J "$RGEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$GEN/resources.ap_"
