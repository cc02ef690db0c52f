#!/usr/bin/env python3
"""Build step (exec-maven-plugin): unpack the AARs that Maven copied to target/aars (jetifying
those built against android.support), put their
classes on the class path (target/classes), make their resources readable by Debian's aapt 1,
and run aapt to write R.java (into the staged source root) and target/resources.ap_."""
import glob, os, re, subprocess, sys, zipfile

target = sys.argv[1]
root = os.path.dirname(target)
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar")
os.makedirs(classes, exist_ok=True)


def unzip_jar(data_zip, name):
    with zipfile.ZipFile(data_zip.open(name)) as jar:
        for entry in jar.namelist():
            if entry.endswith((".class", ".kotlin_module")):
                jar.extract(entry, classes)


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr\b)", m.group(0)):
            a = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    line = re.sub(r'<attr\b[^>]*/>|<attr\b.*?</attr>', "", line, count=1, flags=re.S)
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r"\1", line, count=1)
            out.append(line)
        return "".join(out)

    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)


def jetified(aar):
    """An AAR compiled against android.support, rewritten to AndroidX by the jetifier tool."""
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(z.open("classes.jar")) as jar:
        own = [e for e in jar.namelist() if e.endswith(".class")]
        used = {m.decode() for e in own for m in re.findall(rb"android/support/[\w/$]+", jar.read(e))}
        # androidx core carries a few android.support.v4 classes of its own; only foreign ones count
        if not used - {e[:-6] for e in own}:
            return aar
    cp = os.path.join(target, "jetifier.classpath")
    if not os.path.exists(cp):
        subprocess.check_call(["mvn", "-q", "-B", "-f", os.path.join(root, "build/jetifier/pom.xml"),
                               "dependency:build-classpath", "-Dmdep.outputFile=" + cp])
    out = os.path.join(target, "jetified", os.path.basename(aar))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(cp) as f:
        subprocess.check_call(["java", "-cp", f.read().strip(), os.path.join(root, "build/Jetify.java"), aar, out])
    return out


packages, res_dirs = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        aar = jetified(aar)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unzip_jar(z, entry)
                elif entry.startswith("res/") or entry == "AndroidManifest.xml":
                    z.extract(entry, out)
        for path in glob.glob(os.path.join(out, "res", "*", "*.xml")):
            folder = os.path.basename(os.path.dirname(path))
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = fix_values(text)
            elif folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.exists(manifest):
        with open(manifest, encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-S", os.path.join(root, "src/main/res")]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk",
        "--extra-packages", ":".join(sorted(set(packages))),
        "-J", os.path.join(target, "src"), "-F", os.path.join(target, "resources.ap_")]
sys.exit(subprocess.call(cmd))
