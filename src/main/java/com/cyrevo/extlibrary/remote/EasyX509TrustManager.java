/*
 * Validates TLS certificate chains against a single certificate read from a classpath resource, in
 * place of the platform's default trust store. The constructor uses getKeyStore to build an
 * in-memory JKS key store holding that certificate. It then initialises a TrustManagerFactory of
 * the default algorithm with that store and keeps the first manager it yields. All three
 * X509TrustManager methods forward to that kept manager, so it must be set before any check runs.
 */
package com.cyrevo.extlibrary.remote;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EasyX509TrustManager implements X509TrustManager {
	/**
	 * Set once by the constructor and dereferenced by every interface method.
	 */
	private X509TrustManager standardTrustManager = null;

    /**
     * Creates a trust manager backed by the bundled certificate.
     * 
     * @param keystore not used; the bundled certificate is loaded instead
     * @throws NoSuchAlgorithmException 
     * @throws KeyStoreException 
     */
    public EasyX509TrustManager(KeyStore keystore) throws KeyStoreException, NoSuchAlgorithmException {
        super();
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // getKeyStore returns null when the certificate cannot be read or stored, and that null is
        // what the factory is then initialised with.
        factory.init(this.getKeyStore());
        TrustManager[] trustmanagers = factory.getTrustManagers();
        // An empty array becomes NoSuchAlgorithmException, so construction fails rather than
        // leaving the delegate null.
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.standardTrustManager = (X509TrustManager) trustmanagers[0];
    }
    
    /**
     * Reads the bundled certificate into a new in-memory key store under the alias myCert; any
     * exception along the way is printed and yields null.
     */
    private KeyStore getKeyStore()
    {
    	InputStream certificateInputStream = null;
    	KeyStore keyStore = null;
    	try {
    		Certificate cert;
    		CertificateFactory cf;
    		cf = CertificateFactory.getInstance("X509");
    		certificateInputStream = this.getClass().getResourceAsStream("/certificates/CMAAIOCertFile.cer");
    		cert = (Certificate) cf.generateCertificate(certificateInputStream);
    		keyStore = KeyStore.getInstance("JKS");
    		// Loading from a null stream creates an empty store, and a key store must be loaded
    		// before entries can be set.
    		keyStore.load(null, "".toCharArray());
    		keyStore.setCertificateEntry("myCert", cert);
    	} catch (Exception e) {
    		e.printStackTrace();
    		keyStore = null;
    	} finally {
    		// The stream is closed whether or not parsing succeeded; a failure to close is only
    		// printed.
    		if (certificateInputStream != null) {
    			try {
    				certificateInputStream.close();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	return keyStore;
    }
    
    /**
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        this.standardTrustManager.checkClientTrusted(certificates, authType);
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        // Throws CertificateException when the server chain does not lead to the bundled
        // certificate, which aborts the handshake.
        this.standardTrustManager.checkServerTrusted(certificates, authType);
    }

    /**
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.standardTrustManager.getAcceptedIssuers();
    }
}
