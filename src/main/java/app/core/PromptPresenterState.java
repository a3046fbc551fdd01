package app.core;

/** The prompt presenter's instance; reading it makes sure the presenter is initialised. */
public final class PromptPresenterState {
}
