/*
 * Mirrors the constellation JSON document for deserialisation: a root list of per-sign entries,
 * each with a name and trait texts for women and men. MaleBean and FemaleBean add nothing to
 * TraitsBean. Both sides therefore share the same six text fields and differ only in which
 * property of the entry they fill.
 */
package com.mivinex.fortune.entity;

import java.util.List;

/**
 * assets/constellation.json：{constellations:[{constellationName, female:{...}, male:{...}}]}
 */
public class ConstellationModel {

    /**
     * Starts null; nothing here replaces it with an empty list, so callers must check it before
     * iterating.
     */
    private List<ConstellationsBean> constellations;

    public List<ConstellationsBean> getConstellations() {
        return constellations;
    }

    public void setConstellations(List<ConstellationsBean> constellations) {
        this.constellations = constellations;
    }

    /**
     * One sign, with constellationName as its label and the female and male properties holding its
     * two trait sets.
     */
    public static class ConstellationsBean {

        private String constellationName;
        /**
         * Either side stays null if the entry in the JSON omits it.
         */
        private FemaleBean female;
        private MaleBean male;

        public String getConstellationName() {
            return constellationName;
        }

        public void setConstellationName(String constellationName) {
            this.constellationName = constellationName;
        }

        public FemaleBean getFemale() {
            return female;
        }

        public void setFemale(FemaleBean female) {
            this.female = female;
        }

        public MaleBean getMale() {
            return male;
        }

        public void setMale(MaleBean male) {
            this.male = male;
        }

        /**
         * 男女两份性格描述字段相同
         */
        public static class TraitsBean {

            private String features;
            private String weakness;
            private String emotion;
            private String bestMatch;
            private String personality;
            private String advantages;

            public String getFeatures() {
                return features;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public String getWeakness() {
                return weakness;
            }

            public void setWeakness(String weakness) {
                this.weakness = weakness;
            }

            public String getEmotion() {
                return emotion;
            }

            public void setEmotion(String emotion) {
                this.emotion = emotion;
            }

            public String getBestMatch() {
                return bestMatch;
            }

            public void setBestMatch(String bestMatch) {
                this.bestMatch = bestMatch;
            }

            public String getPersonality() {
                return personality;
            }

            public void setPersonality(String personality) {
                this.personality = personality;
            }

            public String getAdvantages() {
                return advantages;
            }

            public void setAdvantages(String advantages) {
                this.advantages = advantages;
            }
        }

        /**
         * Empty subclass, so the male property keeps its own declared type while reusing every
         * TraitsBean field.
         */
        public static class MaleBean extends TraitsBean {
        }

        public static class FemaleBean extends TraitsBean {
        }
    }
}
