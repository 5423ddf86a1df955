package com.dorlarix.yangjiang.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and IV held
 * in the public fields. Ciphertext travels as lowercase hex text, and any failure yields an empty
 * string instead of an exception.
 */
public class AesUtil {
  public static final String IV_KEY = "21a361d96e3e13f5";
  public static final String IV_AES = "11111111111111111111111111111111";

  public String aesKey = "AES_KEY_PLACEHOLDER";
  public String aesIv = "21a361d96e3e13f5";

  public String encryptHex(String str) {
    try {
      javax.crypto.Cipher ei = javax.crypto.Cipher
          .getInstance("AES/CBC/PKCS5Padding");

      // Key bytes come from the platform default charset here but from ASCII when decrypting, so
      // both match only while the key text is plain ASCII. The key must give 16, 24 or 32 bytes,
      // or init throws and "" is returned.
      byte[] arrB = aesKey.getBytes();

      SecretKeySpec enKey = new SecretKeySpec(arrB,
          "AES");
      ei.init(javax.crypto.Cipher.ENCRYPT_MODE, enKey, new IvParameterSpec(
          aesIv.getBytes()));

      byte[] bytes = ((ei.doFinal(str.getBytes("utf-8"))));
      return hexString(bytes);
    } catch (Exception e) {
      return "";
    }
  }

  public String decryptHex(String enStr) {
    try {
      byte[] k = (aesKey.getBytes("ASCII"));
      SecretKeySpec enKey = new SecretKeySpec(k, "AES");

      javax.crypto.Cipher di = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
      di.init(javax.crypto.Cipher.DECRYPT_MODE, enKey, new IvParameterSpec(aesIv.getBytes()));
      byte[] pByte = di.doFinal(hexToByte(enStr));

      String res = new String(pByte, "utf-8");

      return res;
    } catch (Exception e) {
      return "";
    }
  }

  private String hexString(byte[] b) {
    String tmp = "";
    StringBuilder sb = new StringBuilder("");

    for (int i = 0; i < b.length; i++) {
      // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff". Single digits get
      // a leading 0, so each byte takes two characters.
      tmp = Integer.toHexString(b[i] & 0xFF);

      if (tmp.length() == 1)
        sb.append("0");
      sb.append(tmp);
    }

    return sb.toString().trim();
  }

  private byte[] hexToByte(String str) {
    // An odd-length input drops its last character.
    byte[] bytes = new byte[str.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      // Each pair is parsed as a hex number, so "ff" gives 255, and byteValue wraps it back to -1.
      // A non-hex character throws, and decryptHex turns that into "".
      bytes[i] = Integer.decode("0x" + str.substring(i * 2, i * 2 + 1) + (str.substring(i * 2 + 1, i * 2 + 2)))
          .byteValue();
    }

    return bytes;
  }

  /**
   * Round-trips a sample value: it prints the hex ciphertext, then its decryption.
   */
  public static void main(String args[]) {
    AesUtil aes = new AesUtil();

    String appcode = "APP_CODE_PLACEHOLDER";

    aes.aesIv = "21a361d96e3e13f5";
    aes.aesKey = "AES_KEY_PLACEHOLDER";

    String docArro = aes.encryptHex(appcode);
    System.out.println(docArro);

    System.out.println(aes.decryptHex(docArro));
  }
}
