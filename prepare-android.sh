# Maven runs this first: androidx from Ivy into target/classes, resources linked by aapt.
L=target/lib C=target/classes
java -cp "$1" org.apache.ivy.Main -ivy ivy.xml -retrieve "$L/[organisation].[module].[ext]"
mkdir -p $C target/gen
for a in $L/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $C; done
  [ -d $d/res ] || continue
  # Android 10's aapt reads no <id name=...> or android:lStar.
  find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
  S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for j in $L/*.jar; do unzip -qo $j -d $C; done
# The app keeps its own R.java.
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay --extra-packages ${P#:} \
  --custom-package androidx.core -I /usr/share/android-framework-res/framework-res.apk -F target/shoppilot.apk -J target/gen
javac -d $C $(find target/gen -name R.java)
