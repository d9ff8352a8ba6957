/*
 * Holds the user's registration details; each nullable field starts empty.
 */
package com.telravia.vesti.login

class UserRegistrationModel {
    var cnpj: String? = ""
    var name: String? = ""
    var email: String? = ""
    var phoneNumber: String? = ""
    var password: String? = ""
    var schemeUrl: String? = ""
}
