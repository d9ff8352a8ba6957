/*
 * Plain JUnit checks of Validation's CPF, CNPJ, e-mail, phone and presence rules, and of the text
 * MaskTextWatcher.format gives for each watcher code and input.
 */
package com.telravia.vesti.util

import com.telravia.vesti.component.textwatcher.MaskTextWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidationTest {

    @Test
    fun documentsEmailsAndPhonesFollowTheirRulesAndMasks() {
        // CPF and CNPJ check digits, masked or bare
        assertTrue(Validation.isValidCPF("529.982.247-25"))
        assertTrue(Validation.isValidCPF("52998224725"))
        // The last digit should be 5. The weights 11 down to 2 over 529982247 and the first check
        // digit 2 sum to 347; 347 mod 11 is 6, and 11 − 6 = 5.
        assertFalse(Validation.isValidCPF("529.982.247-24"))
        // All-equal digits pass both mod-11 checks (each one gives 1), so this case tests a
        // separate rule against repeated digits.
        assertFalse(Validation.isValidCPF("111.111.111-11"))
        assertFalse(Validation.isValidCPF("maria@loja.com"))
        assertTrue(Validation.isValidCNPJ("11.222.333/0001-81"))
        assertTrue(Validation.isValidCNPJ("11222333000181"))
        assertFalse(Validation.isValidCNPJ("11.222.333/0001-80"))
        assertTrue(Validation.isValidDocument("11.222.333/0001-81"))
        assertFalse(Validation.isValidDocument("529.982.247"))
        assertTrue(Validation.isStrNumber("529.982.247-2"))
        assertFalse(Validation.isStrNumber("maria@loja.com"))
        // e-mail, phone in its mask, presence
        assertTrue(Validation.isValidEmail("maria@loja.com.br"))
        assertFalse(Validation.isValidEmail("maria@"))
        assertTrue(Validation.isPhoneValid("(11) 98765-4321"))
        assertFalse(Validation.isPhoneValid("11987654321"))
        assertFalse(Validation.isValid("  "))
        // masks by watcher code
        assertEquals("529.982.247-25", MaskTextWatcher.format(1001, "52998224725"))
        assertEquals("11.222.333/0001-81", MaskTextWatcher.format(1001, "11222333000181"))
        assertEquals("maria@loja.com", MaskTextWatcher.format(1001, "maria@loja.com"))
        // Digits past the mask are dropped: one extra digit here, two in the next case.
        assertEquals("11.222.333/0001-81", MaskTextWatcher.format(1003, "112223330001819"))
        assertEquals("529.982.247-25", MaskTextWatcher.format(1007, "5299822472599"))
        // A trailing separator typed after the digits is removed.
        assertEquals("529.98", MaskTextWatcher.format(1004, "529.98."))
        assertEquals("(11) 98765-4321", MaskTextWatcher.format(1002, "11987654321"))
        assertEquals("(11) 98765-4321", Utils.setStaticPhoneMask("+5511987654321"))
    }
}
