package com.zalrofen.models

/**
 * A diner's cart at one restaurant, as kept on the device and as sent to validate or place an
 * order. The server answers a validation with the same cart, its totals filled in.
 */
class ShoppingCart(
    var restaurantId: String = "",
    metaData: Meta? = null
) : BaseModel() {

    var meta: Meta? = metaData
    var menuId: String? = null
    var items: MutableList<ShoppingCartItem> = ArrayList()
    var orderOptions: OrderOptions = OrderOptions()
    var fulfillmentMethod: String? = null
    var estimatedFulfillmentTime: String? = null
    // The order time as the API takes it (yyyyMMddHHmm); null for as soon as possible
    var cnWhen: String? = null
    var customer: User? = null
    var promoCode: String? = null
    var expectedAvailableDiscountId: String? = null
    var includeSingleUseItems: Boolean = false
    var tip: Double? = null
    var gratuity: Double? = null
    var itemTotal: Double? = null
    var salesTax: Double? = null
    var deliveryFee: Double? = null
    var miscFee: DinerFee? = null
    var marketplaceDinerFee: DinerFee? = null
    var total: Double? = null
    var totalDue: Double? = null
    var validatedTotal: Double? = null
    var discounts: List<Discount>? = null
    var availableDiscounts: List<Discount>? = null
    var credits: List<Credit>? = null
    var warnings: MutableList<Warning>? = null
    var area: DeliveryArea? = null
    var managedDeliveryId: String? = null
    // Built from a past order (order again)
    var reorder: Boolean = false

    @get:JvmName("getIsReorder")
    @set:JvmName("setIsReorder")
    var isReorder: Boolean
        get() = reorder
        set(value) {
            reorder = value
        }
}
