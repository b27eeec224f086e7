#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself, run from the pom by exec-maven-plugin.
#
#   android-build.sh unpack-aars <aar files dir> <unpack dir> <classes dir>
#       Unzips every *.aar under <aar files dir> into <unpack dir> and extracts each AAR's
#       classes.jar (and libs/*.jar) into <classes dir>, so that javac and surefire see them.
#
#   android-build.sh aapt <manifest> <app res dir> <app assets dir> <unpack dir> <out dir>
#       Debian's aapt: R.java for the app package and for every library package
#       (public static final int), R.txt, and the resource APK (with the assets) for Robolectric.
set -euo pipefail

extract() { # zip, dest dir, [unzip exclude patterns...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then
    unzip -q -o "$zip" -d "$dest" ${1+-x "$@"} || [ $? -eq 11 ]
  else
    (cd "$dest" && jar xf "$zip") && { [ $# -eq 0 ] || (cd "$dest" && rm -rf "$@"); }
  fi
}

unpack_aars() {
  local src=$1 dst=$2 classes=$3
  mkdir -p "$dst" "$classes"
  [ -d "$src" ] || return 0
  local n=0
  while IFS= read -r aar; do
    local rel=${aar#"$src"/}; local d="$dst/${rel%.aar}"
    if [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$aar" ] && [ -f "$classes/.aar-classes" ]; then continue; fi
    rm -rf "$d"; extract "$(realpath "$aar")" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$(realpath "$j")" "$classes" 'META-INF/MANIFEST.MF'
    done
    touch "$d/.unpacked"; n=$((n+1))
  done < <(find "$src" -name '*.aar' | LC_ALL=C sort)
  touch "$classes/.aar-classes"
  [ "$n" -eq 0 ] || echo "unpacked $n AAR(s) from $src"
}

run_aapt() {
  local manifest=$1 app_res=$2 assets=$3 aars=$4 out=$5
  local framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
  if [ -f "$out/.stamp" ] && [ -f "$out/apk/resources.ap_" ] &&
     [ -z "$(find "$manifest" "$app_res" "$assets" "$aars" -newer "$out/.stamp" -print -quit 2>/dev/null)" ]; then
    echo "aapt: up to date"; return 0
  fi
  rm -rf "$out/r" "$out/apk" "$out/rtxt" "$out/.stamp"
  mkdir -p "$out/r" "$out/apk" "$out/rtxt"
  local res_args=() pkgs=() m d
  # the app's res comes first and wins over a library resource of the same name
  while IFS= read -r m; do
    d=$(dirname "$m")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)"); fi
  done < <(find "$aars" -name AndroidManifest.xml 2>/dev/null | LC_ALL=C sort)
  local extra; extra=$( ((${#pkgs[@]})) && printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: - || true)
  local cmd=(aapt package -f -m --auto-add-overlay
    -M "$manifest"
    -I "$framework"
    -S "$app_res" "${res_args[@]}")
  [ -d "$assets" ] && cmd+=(-A "$assets")
  cmd+=(${extra:+--extra-packages "$extra"}
    -J "$out/r"
    --output-text-symbols "$out/rtxt"
    -F "$out/apk/resources.ap_")
  printf '%q ' "${cmd[@]}" > "$out/aapt-command.txt"; echo >> "$out/aapt-command.txt"
  "${cmd[@]}"
  touch "$out/.stamp"
  echo "aapt: R for $(find "$out/r" -name R.java | wc -l) packages -> $out/apk/resources.ap_"
}

cmd=${1:-}; shift || true
case "$cmd" in
  unpack-aars) unpack_aars "$@" ;;
  aapt) run_aapt "$@" ;;
  *) echo "usage: $0 unpack-aars|aapt ..." >&2; exit 2 ;;
esac
