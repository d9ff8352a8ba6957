package com.telravia.vesti.budget

import com.telravia.vesti.rest.models.api.Budget
import com.telravia.vesti.util.Utils
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One quote as the list row and the detail header show it; the empty one is the list's loading
 * footer.
 */
class BudgetModel() : Serializable {

    /**
     * Fields hold display text: date is already formatted and price carries the R$ prefix.
     */
    var id: String? = null
    var company: String? = null
    var status: String? = null
    var date: String? = null
    var price: String? = null
    var photoUrl: String? = null

    /**
     * A null company leaves both company and photoUrl null.
     */
    constructor(budget: Budget) : this() {
        id = budget.id
        company = budget.company?.name
        status = budget.statusDesc
        date = formatDate(budget.createdAt)
        price = "R$ " + Utils.getFormattedPrice(budget.totalPrice)
        photoUrl = budget.company?.icon
    }

    // "2019-03-01 10:00:00" gives "01/03/2019"; any other text is shown as it is
    private fun formatDate(date: String): String {
        return try {
            // Each call builds its own formats, so no SimpleDateFormat is shared between threads.
            SimpleDateFormat("dd/MM/yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date))
        } catch (e: ParseException) {
            date
        }
    }
}
