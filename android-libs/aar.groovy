// Unpacks this module's AARs (maven-dependency-plugin has no 'aar' archiver): classes.jar and libs/*.jar into
// target/classes (first one wins), and res/, assets/, AndroidManifest.xml and R.txt into target/aar/NNN-name/ for the app's aapt run,
// rewritten where Debian's aapt (v1) cannot read what newer AARs hold.
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def aarRoot = new File(target, 'aar')
aarRoot.deleteDir()
classes.deleteDir()
classes.mkdirs()

def copyJar = { InputStream input ->
    def zin = new ZipInputStream(input)
    def e
    while ((e = zin.nextEntry) != null) {
        def name = e.name
        if (e.directory || name == 'META-INF/MANIFEST.MF' || name ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA|EC)/) continue
        def out = new File(classes, name)
        if (out.exists()) continue
        out.parentFile.mkdirs()
        out.withOutputStream { it << zin }
    }
}

// An AAR built on the old support library, rewritten to AndroidX by Jetifier.
def jetify = { File from, File to ->
    def processorClass = this.class.classLoader.loadClass('com.android.tools.build.jetifier.processor.Processor')
    def config = this.class.classLoader.loadClass('com.android.tools.build.jetifier.core.config.ConfigParser').INSTANCE.loadDefaultConfig()
    def processor = processorClass.Companion.createProcessor3(config, false, false, true, false, false, (String) null)
    def mapping = this.class.classLoader.loadClass('com.android.tools.build.jetifier.processor.FileMapping').newInstance(from, to)
    processor.transform2([mapping] as Set, true, false)
    to
}

int index = 0
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(aarRoot, String.format('%03d-%s', index++, artifact.artifactId))
    def file = artifact.file
    if (artifact.groupId == 'com.code-troopers.betterpickers') file = jetify(file, new File(target, 'jetified-' + file.name))
    def zip = new ZipFile(file)
    zip.entries().each { e ->
        def name = e.name
        if (e.directory) return
        if (name == 'classes.jar' || name ==~ /libs\/[^\/]+\.jar/) {
            zip.getInputStream(e).withStream { copyJar(it) }
        } else if (name.startsWith('assets/') || (name.startsWith('res/') && !(name ==~ /res\/[^\/]*-v3[1-9]([-\/].*)?/))
                || name == 'AndroidManifest.xml' || name == 'R.txt') {
            def out = new File(dir, name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(e) }
        }
    }
    zip.close()

    // aapt v1 rewrites over the extracted res
    def xmls = []
    def res = new File(dir, 'res')
    if (res.exists()) res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]
    xmls.each { f ->
        def text = f.text
        def m = text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/
        m.each { macros[it[1]] = it[2] }
    }
    xmls.each { f ->
        def text = f.text
        def orig = text
        boolean values = f.parentFile.name.startsWith('values')
        text = text.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
        for (int i = 0; i < 3 && text.contains('@macro/'); i++) {
            text = text.replaceAll(/@macro\/([A-Za-z0-9_]+)/) { all, name -> macros[name] ?: all }
        }
        if (values) {
            text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            text = text.replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = text.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
        } else {
            text = text.replaceAll(/"@id\//, '"@+id/')
        }
        if (text != orig) f.text = text
    }
}
log.info("unpacked ${index} AARs")
