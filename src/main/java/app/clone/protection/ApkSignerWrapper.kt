/*
 * Signs an APK file with a locally stored RSA key and creates that key on first use. signApk runs
 * on the IO dispatcher and calls ensureKeystore so that a PKCS12 keystore file exists in the app's
 * files directory. It then reloads the key and certificate from that file and passes them to
 * signWithApkSigner, which writes a signed copy using the v1, v2 and v3 schemes. The keystore file
 * is the only state shared between calls, so once it exists every signed output carries the same
 * certificate. Exceptions are caught and returned as a failed Result.
 */
package app.clone.protection

import android.content.Context
import android.util.Log
import com.android.apksig.ApkSigner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.X509Certificate
import java.util.Date

class ApkSignerWrapper(private val context: Context) {
    
    /**
     * Lazy, so filesDir is first read when a method needs the path, not in the constructor.
     */
    private val keystoreFile by lazy {
        File(context.filesDir, "quabeno.keystore")
    }
    
    /**
     * Creates the keystore only when the file is missing. An existing file is reused as is, so a
     * key created once is kept across calls and app restarts. A file that cannot be loaded
     * surfaces later as a failure in signApk.
     */
    private fun ensureKeystore() {
        if (keystoreFile.exists()) {
            Log.d("ApkSigner", "Keystore already exists")
            return
        }
        
        Log.d("ApkSigner", "Creating new keystore...")
        
        Log.d("ApkSigner", "Generating RSA key pair...")
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA")
        keyPairGenerator.initialize(2048)
        val keyPair = keyPairGenerator.generateKeyPair()
        Log.d("ApkSigner", "Key pair generated")
        
        Log.d("ApkSigner", "Creating self-signed certificate...")
        val now = System.currentTimeMillis()
        val notBefore = Date(now)
        // Validity is 25 years counted as 365-day years: 25 × 365 × 86,400,000 ms =
        // 788,400,000,000 ms after now, with leap days not counted.
        val notAfter = Date(now + (25L * 365L * 24L * 60L * 60L * 1000L))
        
        // The self-signed certificate is built through the internal sun.security.x509 classes via reflection
        val x500NameClass = Class.forName("sun.security.x509.X500Name")
        val x500NameConstructor = x500NameClass.getConstructor(String::class.java)
        val x500Name = x500NameConstructor.newInstance("CN=QuabeNo, O=QuabeNo App, C=US")
        
        val x509CertInfoClass = Class.forName("sun.security.x509.X509CertInfo")
        // Certificate fields are collected in this info object through the set calls below, then
        // wrapped and signed.
        val x509CertInfo = x509CertInfoClass.newInstance()
        
        val validityClass = Class.forName("sun.security.x509.CertificateValidity")
        val validityConstructor = validityClass.getConstructor(Date::class.java, Date::class.java)
        val validity = validityConstructor.newInstance(notBefore, notAfter)
        
        // The serial number is 64 random bits from SecureRandom, giving a non-negative value below
        // 2^64.
        val serialNumber = java.math.BigInteger(64, java.security.SecureRandom())
        val serialNumberClass = Class.forName("sun.security.x509.CertificateSerialNumber")
        val serialNumberConstructor = serialNumberClass.getConstructor(java.math.BigInteger::class.java)
        val serialNumberObj = serialNumberConstructor.newInstance(serialNumber)
        
        val algorithmIdClass = Class.forName("sun.security.x509.AlgorithmId")
        val getMethod = algorithmIdClass.getMethod("get", String::class.java)
        // AlgorithmId.get is a static method, hence the null receiver in invoke.
        val algorithmId = getMethod.invoke(null, "SHA256withRSA")
        val certAlgIdClass = Class.forName("sun.security.x509.CertificateAlgorithmId")
        val certAlgIdConstructor = certAlgIdClass.getConstructor(algorithmIdClass)
        val certAlgId = certAlgIdConstructor.newInstance(algorithmId)
        
        val x509KeyClass = Class.forName("sun.security.x509.CertificateX509Key")
        val x509KeyConstructor = x509KeyClass.getConstructor(PublicKey::class.java)
        val x509Key = x509KeyConstructor.newInstance(keyPair.public)
        
        val setMethod = x509CertInfoClass.getMethod("set", String::class.java, Object::class.java)
        setMethod.invoke(x509CertInfo, "validity", validity)
        setMethod.invoke(x509CertInfo, "serialNumber", serialNumberObj)
        // Subject and issuer are the same name, which makes the certificate self-signed.
        setMethod.invoke(x509CertInfo, "subject", x500Name)
        setMethod.invoke(x509CertInfo, "issuer", x500Name)
        setMethod.invoke(x509CertInfo, "key", x509Key)
        
        val certVersionClass = Class.forName("sun.security.x509.CertificateVersion")
        val certVersionConstructor = certVersionClass.getConstructor(Int::class.javaPrimitiveType)
        // The version field is zero-based, so 2 means an X.509 v3 certificate.
        val certVersion = certVersionConstructor.newInstance(2)
        setMethod.invoke(x509CertInfo, "version", certVersion)
        setMethod.invoke(x509CertInfo, "algorithmID", certAlgId)
        
        val x509CertImplClass = Class.forName("sun.security.x509.X509CertImpl")
        val x509CertConstructor = x509CertImplClass.getConstructor(x509CertInfoClass)
        val x509Cert = x509CertConstructor.newInstance(x509CertInfo)
        
        val signMethod = x509CertImplClass.getMethod("sign", PrivateKey::class.java, String::class.java)
        // Signs with the private half of the same pair, so the signature verifies against the
        // public key set in the "key" field above.
        signMethod.invoke(x509Cert, keyPair.private, "SHA256withRSA")
        
        val certificate = x509Cert as X509Certificate
        Log.d("ApkSigner", "Certificate created: ${certificate.subjectDN}")
        
        Log.d("ApkSigner", "Saving keystore...")
        val keyStore = KeyStore.getInstance("PKCS12")
        // Loading with null input creates an empty in-memory keystore; setKeyEntry throws on a
        // keystore that has not been loaded.
        keyStore.load(null, null)
        // This alias and password must match the ones signApk uses to read the entry back.
        keyStore.setKeyEntry(
            "quabeno",
            keyPair.private,
            "quabeno123".toCharArray(),
            arrayOf(certificate)
        )
        
        // The file is written only after the certificate has been built and signed, so an
        // exception earlier in this method leaves no file and the next call tries creation again.
        java.io.FileOutputStream(keystoreFile).use { fos ->
            keyStore.store(fos, "quabeno123".toCharArray())
        }
        
        Log.d("ApkSigner", "Keystore saved successfully")
    }
    
    /**
     * Precondition: certificate must carry the public key matching privateKey, since both go into
     * the same signer config.
     */
    private fun signWithApkSigner(
        inputApk: File,
        outputApk: File,
        privateKey: PrivateKey,
        certificate: X509Certificate
    ) {
        Log.d("ApkSigner", "Creating signer config...")
        
        // One signer with a single-certificate chain; apksig uses the signer name for the v1
        // signature file names in META-INF.
        val signerConfig = ApkSigner.SignerConfig.Builder(
            "QUABENO",
            privateKey,
            listOf(certificate)
        ).build()
        
        Log.d("ApkSigner", "Building ApkSigner...")
        
        // With all three schemes enabled, the output carries both a v1 JAR signature and the v2/v3
        // signing blocks, so verifiers that check any one of these can accept it.
        val apkSigner = ApkSigner.Builder(listOf(signerConfig))
            .setInputApk(inputApk)
            .setOutputApk(outputApk)
            .setV1SigningEnabled(true)
            .setV2SigningEnabled(true)
            .setV3SigningEnabled(true)
            .build()
        
        Log.d("ApkSigner", "Executing APK signing...")
        // Reads inputApk and writes the signed result to outputApk; any error is thrown and then
        // caught in signApk.
        apkSigner.sign()
        
        Log.d("ApkSigner", "APK signing completed successfully")
    }
    
    /**
     * Runs on Dispatchers.IO because key generation, file access and signing block. It returns the
     * output file on success and otherwise the caught exception wrapped in Result.
     */
    suspend fun signApk(inputApk: File, outputApk: File): Result<File> = withContext(Dispatchers.IO) {
        try {
            Log.d("ApkSigner", "========== SIGNING APK ==========")
            Log.d("ApkSigner", "Input APK: ${inputApk.absolutePath}")
            Log.d("ApkSigner", "Output APK: ${outputApk.absolutePath}")
            Log.d("ApkSigner", "Input APK exists: ${inputApk.exists()}, size: ${inputApk.length()} bytes")
            
            Log.d("ApkSigner", "Ensuring keystore exists...")
            ensureKeystore()
            Log.d("ApkSigner", "Keystore ready at: ${keystoreFile.absolutePath}")
            
            Log.d("ApkSigner", "Loading keystore...")
            val keyStore = KeyStore.getInstance("PKCS12")
            // Reloads from disk even right after creation, so first and later calls obtain the key
            // the same way.
            java.io.FileInputStream(keystoreFile).use { fis ->
                keyStore.load(fis, "quabeno123".toCharArray())
            }
            Log.d("ApkSigner", "Keystore loaded successfully")
            
            Log.d("ApkSigner", "Getting private key and certificate...")
            // The casts throw if the alias is absent (null) or holds another entry type, and the
            // catch below turns that into a failed Result.
            val privateKey = keyStore.getKey("quabeno", "quabeno123".toCharArray()) as PrivateKey
            val certificate = keyStore.getCertificate("quabeno") as X509Certificate
            Log.d("ApkSigner", "Certificate subject: ${certificate.subjectDN}")
            
            Log.d("ApkSigner", "Signing APK with apksig library (v1+v2+v3)...")
            signWithApkSigner(inputApk, outputApk, privateKey, certificate)
            
            Log.d("ApkSigner", "APK signed successfully. Output exists: ${outputApk.exists()}, size: ${outputApk.length()} bytes")
            Result.success(outputApk)
        } catch (e: Exception) {
            Log.e("ApkSigner", "SIGNING FAILED: ${e.message}", e)
            Result.failure(e)
        }
    }
}
