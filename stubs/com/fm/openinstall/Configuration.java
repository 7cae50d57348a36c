package com.fm.openinstall;

/**
 * Stand-in for OpenInstall's Configuration.
 */
public class Configuration {
    /**
     * The stub only stores these values and has no getters, so none of them changes what the
     * OpenInstall stub answers.
     */
    private final boolean adEnabled;
    private final String oaid;
    private final String gaid;

    private Configuration(Builder builder) {
        adEnabled = builder.adEnabled;
        oaid = builder.oaid;
        gaid = builder.gaid;
    }

    public static class Builder {
        private boolean adEnabled;
        private String oaid;
        private String gaid;

        public Builder adEnabled(boolean adEnabled) {
            this.adEnabled = adEnabled;
            return this;
        }

        public Builder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder gaid(String gaid) {
            this.gaid = gaid;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
