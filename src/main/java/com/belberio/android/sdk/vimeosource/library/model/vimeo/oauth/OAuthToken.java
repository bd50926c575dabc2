/*
 * Holds a Vimeo OAuth token, filled either by Gson from a token response or through the nested
 * Builder, which is how code outside the class sets its fields.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth;

import com.google.gson.annotations.SerializedName;

/**
 * A Vimeo OAuth token: the access token, its type and its scopes (space separated).
 */
public class OAuthToken {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("scope")
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getScope() {
        return scope;
    }

    /**
     * build() throws IllegalArgumentException when the access token or its type is missing.
     */
    public static class Builder {
        /**
         * The builder fills one instance in place, so build() returns that same object and a
         * setter called afterwards still changes the returned token.
         */
        private final OAuthToken token = new OAuthToken();

        public Builder setAccessToken(String accessToken) {
            token.accessToken = accessToken;
            return this;
        }

        public Builder setTokenType(String tokenType) {
            token.tokenType = tokenType;
            return this;
        }

        public Builder setScope(String scope) {
            token.scope = scope;
            return this;
        }

        public OAuthToken build() {
            // Scope may stay null. Only null is checked here, so an empty access token or type
            // still passes.
            if (token.accessToken == null || token.tokenType == null) {
                throw new IllegalArgumentException("access token and token type are required");
            }
            return token;
        }
    }
}
