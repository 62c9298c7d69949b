#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Unpacks each AAR in target/aars (their
# classes into target/classes), then Debian's aapt2 compiles the AARs' and the app's resources and
# links them into target/app.ap_ (the resource package Robolectric loads) and the R classes.
set -euo pipefail
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
t=target
rm -rf "$t/aar" "$t/res"
mkdir -p "$t/aar" "$t/res" "$t/classes" "$t/generated-sources/aapt"
packages=()
links=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        "$aapt2" compile --dir "$dir/res" -o "$t/res/$name.zip"
        links+=(-R "$t/res/$name.zip")
    fi
done
"$aapt2" compile --dir src/main/res -o "$t/res/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
"$aapt2" link -o "$t/app.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --java "$t/generated-sources/aapt" \
    --extra-packages "$extra" --auto-add-overlay -A src/main/assets "${links[@]}" -R "$t/res/app.zip"
