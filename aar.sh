# Unpacks the AARs; aapt links all res into target/app.apk and R.
cd target && rm -rf aar gen && mkdir -p aar gen
for f in dependency/*.aar; do
  d=aar/$(basename "$f" .aar) && unzip -qo "$f" -d "$d" && unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -F app.apk -m -J gen
javac -d classes $(find gen -name R.java)
