package r;

/**
 * Stands for Compose foundation's Interaction (androidx.compose.foundation.interaction.Interaction).
 */
public interface VerifyBackupListener extends androidx.compose.foundation.interaction.Interaction {
}
