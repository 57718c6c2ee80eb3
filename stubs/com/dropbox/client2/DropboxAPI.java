// Stand-in for com.dropbox.client2.DropboxAPI. There is no Dropbox server, so this keeps the app
// folder on this machine: Dropbox path "/a/b" is the file a/b inside the folder named by the
// Java system property "dropbox.folder", or, when that is not set, the folder "dropbox" in
// java.io.tmpdir. The folder is read at each call and made when missing.
// Every call throws DropboxException while the session is not linked, as the real service does.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxAPI<SESS_T extends Session> {

    /** One file or folder: its path, and the contents of a listed folder (else null). */
    public static class Entry {

        public String path;
        public List<Entry> contents;

        /** The last part of the path. */
        public String fileName() {
            return new File(path).getName();
        }
    }

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    /**
     * The entry at path; with list true a folder's entry also holds its files and folders,
     * sorted by name. fileLimit, hash and rev are not used.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
            throws DropboxException {
        File file = localFile(path);
        if (!file.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        Entry entry = entry(path);
        if (list && file.isDirectory()) {
            String[] names = file.list();
            Arrays.sort(names);
            entry.contents = new ArrayList<Entry>();
            for (String name : names) {
                entry.contents.add(entry(path.endsWith("/") ? path + name : path + "/" + name));
            }
        }
        return entry;
    }

    /** Copies the stored file at path to out, which stays open. rev is not used. */
    public void getFile(String path, String rev, OutputStream out, ProgressListener listener)
            throws DropboxException {
        File file = localFile(path);
        if (!file.isFile()) {
            throw new DropboxException("Not found: " + path);
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DropboxException("Download failed: " + path, e);
        }
    }

    /**
     * Stores length bytes of in as the file at path (for example "/Backup/name"), making its
     * folders and replacing a file already there; in stays open. parentRev is not used.
     */
    public Entry putFile(String path, InputStream in, long length, String parentRev,
                         ProgressListener listener) throws DropboxException {
        File file = localFile(path);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long left = length;
                int read;
                while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                    out.write(buffer, 0, read);
                    left -= read;
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new DropboxException("Upload failed: " + path, e);
        }
        return entry(path);
    }

    private File localFile(String path) throws DropboxException {
        if (!session.isLinked()) {
            throw new DropboxException("Session not linked");
        }
        String folder = System.getProperty("dropbox.folder");
        File root = folder != null ? new File(folder)
                : new File(System.getProperty("java.io.tmpdir"), "dropbox");
        root.mkdirs();
        return new File(root, path);
    }

    private static Entry entry(String path) {
        Entry entry = new Entry();
        entry.path = path;
        return entry;
    }
}
