/*
 * Theme settings for a company, nested three levels: ThemeConfig holds a CompanyThemeBean, which
 * holds a ThemeValuesBean of color and style strings. Callers reach a value by chaining
 * getCompanyTheme(), getThemeValues() and getSecondaryColor(). Any level absent from the input is
 * null, so each step needs a null check.
 */
package com.lanrivel.android.rnr.model;

public class ThemeConfig {
    private CompanyThemeBean companyTheme;

    public CompanyThemeBean getCompanyTheme() {
        return companyTheme;
    }

    public static class CompanyThemeBean {

        private int companyId;
        private boolean enableInd;
        private ThemeValuesBean themeValues;
        private boolean defaultThemeInd;
        private String name;
        private int id;

        public ThemeValuesBean getThemeValues() {
            return themeValues;
        }

        public static class ThemeValuesBean {

            /**
             * Values are stored as the raw strings received; nothing here parses or checks them as
             * colors.
             */
            private String fpContainer;
            private String fpContainerRightText;
            private String headerColor;
            private String headerFa;
            private String loginBg;
            private String logoContainerColor;
            private String primaryColor;
            private String profileContainerBg;
            private String searchBg;
            private String secondaryColor;
            private String secondaryTextColor;
            private String sidebarActiveLiBg;
            private String sidebarActiveTextColor;
            private String sidebarBackgroundColor;
            private String sidebarLiHoverBg;
            private String sidebarTextColor;
            private String tableHeader;
            private String userName;

            public String getSecondaryColor() {
                return secondaryColor;
            }
        }
    }
}
