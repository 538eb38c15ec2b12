/*
 * Lists the seven layout styles a login page configuration can take.
 */
package app.login.config

enum class LoginLayoutStyle {
    FULL_PORT, FULL_LAND, DIALOG_PORT, DIALOG_LAND, DIALOG_BOTTOM, CUSTOM_VIEW, CUSTOM_XML
}
