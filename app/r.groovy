// Generates R with Debian's aapt over the app's res and every AAR's res (unpacked by android-libs into target/aar), writes the
// resource APK Robolectric loads, and one R class per AAR package holding only that AAR's own symbols, with the app's values.
def base = project.basedir
def src = new File(base, '../src/main')
def aarRoot = new File(base, '../android-libs/target/aar')
def out = new File(project.build.directory, 'generated-sources/r')
def symbols = new File(project.build.directory, 'r-symbols')
def apk = new File(project.build.directory, 'resources.ap_')
out.deleteDir(); out.mkdirs(); symbols.mkdirs()

def libs = (aarRoot.listFiles() ?: []).findAll { new File(it, 'res').exists() || new File(it, 'R.txt').exists() }.sort { it.name }
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', new File(src, 'AndroidManifest.xml').path, '-I', project.properties['framework.res'],
           '-J', out.path, '-F', apk.path, '--output-text-symbols', symbols.path]
if (new File(src, 'assets').exists()) cmd += ['-A', new File(src, 'assets').path]
if (new File(src, 'res').exists()) cmd += ['-S', new File(src, 'res').path]
libs.each { if (new File(it, 'res').exists()) cmd += ['-S', new File(it, 'res').path] }
libs.each { if (new File(it, 'assets').exists()) cmd += ['-A', new File(it, 'assets').path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// values of the app's R.txt: "int id foo 0x7f0b0001" / "int[] styleable Foo { 0x1, 0x2 }"
def values = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def p = line.split(' ', 4)
    values[p[1] + ' ' + p[2]] = [p[0], p[3]]
}
def perPackage = [:]
libs.each { lib ->
    def manifest = new File(lib, 'AndroidManifest.xml')
    def rtxt = new File(lib, 'R.txt')
    if (!manifest.exists() || !rtxt.exists()) return
    def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
    if (pkg == 'com.welnevik.logiapps') return
    def set = perPackage.computeIfAbsent(pkg) { new TreeSet() }
    rtxt.eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length == 4 && values.containsKey(p[1] + ' ' + p[2])) set << (p[1] + ' ' + p[2])
    }
}
perPackage.each { pkg, keys ->
    def dir = new File(out, pkg.replace('.', '/'))
    dir.mkdirs()
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    keys.groupBy { it.split(' ')[0] }.each { type, names ->
        sb << "  public static final class ${type} {\n"
        names.each { key ->
            def (kind, value) = values[key]
            def name = key.split(' ')[1]
            sb << (kind == 'int[]' ? "    public static final int[] ${name} = ${value};\n" : "    public static final int ${name} = ${value};\n")
        }
        sb << "  }\n"
    }
    sb << "}\n"
    new File(dir, 'R.java').text = sb.toString()
}
project.addCompileSourceRoot(out.path)
log.info("R for the app and ${perPackage.size()} library packages")
