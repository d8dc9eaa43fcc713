/*
 * Wraps an RSA public key built from DER bytes and encrypts with RSA/ECB/PKCS1Padding. The
 * constructor accepts either a 162-byte key, parsed as is, or a 140-byte key with a fixed 22-byte
 * header prepended, which gives the same 162-byte length.
 */
package com.c.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaPublicKey {
	private RSAPublicKey publicKey;

	private static final byte[] PUBLIC_KEY_HEADER = { 0x30, (byte) 0x81, (byte) 0x9F, 0x30, 0x0D, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x01, 0x05, 0x00, 0x03, (byte) 0x81, (byte) 0x8D, 0x00, };

	public RsaPublicKey(byte[] rawKey) throws Exception {
		byte[] tmpKey = null;
		// Copies the header into the first 22 bytes and the raw key after it: 22 + 140 = 162.
		if (rawKey.length == 140) {
			tmpKey = new byte[PUBLIC_KEY_HEADER.length + rawKey.length];
			int i = 0;
			int j = 0;
			for (i = 0; i < PUBLIC_KEY_HEADER.length; i++) {
				tmpKey[i] = PUBLIC_KEY_HEADER[i];
			}

			for (i = PUBLIC_KEY_HEADER.length, j = 0; i < tmpKey.length; i++, j++) {
				tmpKey[i] = rawKey[j];
			}

		} else if (rawKey.length == 162) {
			tmpKey = rawKey;
		} else {
			// Any other length is rejected before parsing, so only those two sizes reach
			// KeyFactory.
			throw new Exception("Invalid Buffer Length: " + rawKey.length
					+ " of Public Key");
		}

		// X509EncodedKeySpec expects the DER form. Malformed bytes make generatePublic throw, and
		// the exception propagates to the caller.
		KeyFactory kf = KeyFactory.getInstance("RSA");
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(tmpKey);
		publicKey = (RSAPublicKey) kf.generatePublic(keySpec);
	}

	/**
	 * Creates a new Cipher on every call. Exceptions, including one for an over-long plaintext,
	 * propagate instead of returning null.
	 */
	public final byte[] encrypt(byte[] plainText) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] result = null;

		RSAPublicKey pubKey = publicKey;
		Cipher cipher = null;
		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		result = cipher.doFinal(plainText);

		return result;
	}
}
