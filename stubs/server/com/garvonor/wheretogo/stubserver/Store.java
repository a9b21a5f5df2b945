package com.garvonor.wheretogo.stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Everything the stand-in keeps, in memory: users, sessions, the SMS codes it made, and uploaded
 * files. Later areas add their own collections here (footprints, tracks, albums, groups, ...).
 * All access happens under the server's lock, one request at a time.
 */
public class Store {

    private final SecureRandom random = new SecureRandom();
    private long lastId = 10000;

    /** Users by id, in order of registration. */
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** Session id (the Authorization value) → user id. */
    public final Map<String, Long> sessions = new HashMap<>();
    /** Phone → the last SMS code made for it (one code per phone, replaced by a newer one). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by the path the server gave them. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    /** Each area's own collections (see the *Routes classes), by area name. */
    private final Map<String, Object> areas = new HashMap<>();

    /** The collections an area keeps, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(String name, Supplier<T> make) {
        return (T) areas.computeIfAbsent(name, k -> make.get());
    }

    /** A fresh id, unique across everything the store keeps. */
    public long nextId() {
        return ++lastId;
    }

    /** Six random digits. */
    public String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public String newSession(User u) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u.id);
        return id;
    }

    public User userOfSession(String session) {
        Long id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    /** The user with this mobile, or null. */
    public User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user who logs in with this account name (login name or mobile), or null. */
    public User byAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.loginUserName)) {
                return u;
            }
        }
        return byMobile(account);
    }

    /** Removes the user and ends all of its sessions. */
    public void deleteUser(User u) {
        users.remove(u.id);
        for (Iterator<Long> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next() == u.id) {
                it.remove();
            }
        }
    }
}
