/*
 * Derives a long response from a challenge: SHA-256 over SECRET, a colon and the challenge in
 * decimal, then the first eight digest bytes packed big-endian.
 */
package com.zaltafen.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 8-байтный челлендж/ответ: сервер шлёт случайный long,
 * клиент возвращает первые 8 байт SHA-256(secret + ":" + challenge).
 */
public final class ClientCheck {

    private static final String SECRET = "CHANGE_ME_CLIENT_GUARD_SECRET";

    public static long answer(final long challenge) {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] h = md.digest(
                    (SECRET + ":" + challenge).getBytes(StandardCharsets.UTF_8));
            long r = 0;
            // h[0] ends up as the top byte, and masking with 0xFFL keeps negative bytes from
            // sign-extending over the bytes shifted in before them.
            for (int i = 0; i < 8; i++) r = (r << 8) | (h[i] & 0xFFL);
            return r;
        } catch (Exception e) {
            return challenge ^ 0x5DECAC0FFEEL; // фолбэк, если SHA-256 недоступен
        }
    }

    private ClientCheck() {}
}
