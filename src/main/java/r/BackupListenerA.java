/*
 * Implements VerifyBackupListener with an empty body, adding no members or behavior.
 */
package r;

public final class BackupListenerA implements VerifyBackupListener {
}
