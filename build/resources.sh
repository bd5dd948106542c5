#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven resolved (classes into target/classes, test-only ones into
# target/test-classes) and links the app's resources with aapt into R.java and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
resdirs=()
packages=()
unpack() {  # $1: file listing AARs, ':'-joined; $2: where their classes go
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | while read -r aar; do
    [ -n "$aar" ] || continue
    dir="$target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    echo "$dir"
  done
}
for dir in $(unpack "$target/aars.txt" "$target/classes"); do
  if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
unpack "$target/test-aars.txt" "$target/test-classes" > /dev/null
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" \
  -A src/main/assets \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_"
