package com.garrero.stubs.server

// Stand-in for the app's API server: the server's data as the app's own models (written by the app's
// Moshi adapters), and the app's requests read back into the server's terms.

import com.garrero.discover.models.Aggregation
import com.garrero.discover.models.AggregationCuisine
import com.garrero.discover.models.Facet
import com.garrero.discover.models.FacetList
import com.garrero.discover.models.PaginationRestaurant
import com.zalrofen.models.Address
import com.zalrofen.models.AutoCompleteItem
import com.zalrofen.models.AutoCompleteParent
import com.zalrofen.models.Billing
import com.zalrofen.models.Company
import com.zalrofen.models.Delivery
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.DinerFee
import com.zalrofen.models.Discount
import com.zalrofen.models.Error
import com.zalrofen.models.ManifestInfo
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuCategoryItem
import com.zalrofen.models.MenuModifier
import com.zalrofen.models.MenuModifierCategory
import com.zalrofen.models.Order
import com.zalrofen.models.OrderHistory
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Phone
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.models.User
import com.zalrofen.models.UserSelection
import com.zalrofen.models.Warning
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.FeeDescription
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.models.rewards.RewardType
import com.zalrofen.models.rewards.RewardsList
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

class Wire(private val api: Api) {

    private val seed get() = api.seed
    private val catalog get() = api.catalog
    private val days = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
    private val stamp = DateTimeFormatter.ofPattern("yyyyMMddHHmm")

    // ---- restaurants ----

    fun restaurant(r: SeedRestaurant, from: Pair<Double, Double>?): Restaurant {
        val open = catalog.isOpen(r)
        val automatic = api.promos.automaticFor(r.id)
        fun type(method: String) = if (!r.offers(method)) null else Restaurant.FulfillmentType(
            isEnabled = true,
            estimatedFulfillmentTime = "${r.prepMinutes}-${r.prepMinutes + 10} min",
            minimumOrder = if (method == "delivery") r.deliveryRanges.minOfOrNull { it.minimum } else null,
            displayHours = r.hours.mapIndexed { i, range ->
                Restaurant.DisplayHour(days[i], listOfNotNull(range?.let { Restaurant.HourRange(it.open.toString(),
                    if (it.close == java.time.LocalTime.MIDNIGHT) "24:00" else it.close.toString()) }))
            },
            tip = r.tipRates[method].orEmpty().let { Restaurant.TipSettings(isTipAvailable = it.isNotEmpty(), suggestedRates = it) }
        )
        return Restaurant(
            name = r.name,
            shortName = r.shortName,
            companyId = seed.company["id"],
            phone = r.phone,
            address = address(SeedAddress("", "", r.street, r.city, r.state, r.zip, r.latitude, r.longitude)).apply { id = null },
            cuisines = r.cuisines,
            primaryCuisine = r.cuisines.firstOrNull(),
            distance = from?.let { money(Catalog.distanceMiles(it.first, it.second, r.latitude, r.longitude)) } ?: 0.0,
            hasAutomaticDiscount = automatic != null,
            automaticDiscountLabel = automatic?.description.orEmpty(),
            availableDiscounts = automatic?.let { listOf(discount(it, null)) },
            isDeliveryOnly = r.fulfillment == listOf("delivery"),
            timezone = seed.zone.id,
            fulfillment = Restaurant.Fulfillment(pickup = type("pickup"), delivery = type("delivery"), curbside = type("curbside")),
            orderAhead = Restaurant.OrderAhead(r.offers("pickup"), r.offers("delivery"), 7),
            displayProperties = Restaurant.DisplayProperties(menuDisclaimer = r.menuDisclaimer, enableSpecialInstructions = true,
                specialInstructionText = "Special instructions"),
            feeDescriptions = listOf(FeeDescription().apply {
                label = "Service fee"
                description = "${Pricing.fmt(r.serviceFeePercent)}% of the subtotal, for the restaurant."
            }),
            rewards = r.reward?.let {
                RestaurantReward(isEnabled = true, type = RewardType.AMOUNT, amount = it.amount.toInt(),
                    orderThreshold = it.orderThreshold, programDescription = it.description, learnMoreTitle = it.collect,
                    learnMoreDescription = it.redeem)
            },
            state = Restaurant.State(
                isAvailable = open,
                availability = r.fulfillment,
                asapAvailability = if (open) r.fulfillment else emptyList(),
                orderAheadAvailability = r.fulfillment
            ),
            fulfilmentText = r.fulfillment.joinToString(" · ") { it.replaceFirstChar(Char::uppercase) },
            transactionalAds = com.zalrofen.models.TransactionalAds(showForMarketplace = r.id in api.transactionalAds)
        ).apply { id = r.id }
    }

    private fun origin(params: Map<String, String>): Pair<Double, Double>? {
        val lat = (params["u_lat"] ?: params["o_lat"])?.toDoubleOrNull()
        val lon = (params["u_lon"] ?: params["o_lon"])?.toDoubleOrNull()
        return if (lat != null && lon != null) lat to lon else null
    }

    fun restaurantPage(page: SearchPage, params: Map<String, String>) = PaginationRestaurant(
        restaurants = ArrayList(page.restaurants.map { restaurant(it, origin(params)) }),
        aggregations = page.cuisineCounts?.let { counts ->
            Aggregation(ArrayList(counts.map { AggregationCuisine(it.key, it.value) }))
        }
    ).apply {
        count = page.restaurants.size
        total = page.total
        offset = page.offset
        // the app reads a page without next as the last one
        val end = page.offset + page.restaurants.size
        next = if (end < page.total) "restaurant?offset=$end" else null
    }

    fun facets(facets: List<Pair<String, SearchPage>>, params: Map<String, String>) = FacetList(facets.map { (tag, page) ->
        Facet(tag = tag, restaurants = page.restaurants.map { restaurant(it, origin(params)) }, title = facetTitle(tag), total = page.total)
    })

    private fun facetTitle(tag: String) = when (tag) {
        "recently_ordered" -> "Order again"
        "low_cost_delivery" -> "Low-cost delivery"
        "is_new" -> "New near you"
        "is_favorite" -> "Local favorites"
        "has_autoapply_discount" -> "Deals"
        else -> tag.replace('_', ' ').replaceFirstChar(Char::uppercase)
    }

    fun autocomplete(suggestions: List<Suggestion>) = AutoCompleteParent(
        suggestions.map { AutoCompleteItem(it.type, it.text).apply { id = it.restaurantId } }
    )

    /** The menu in the app's shape: sizes as category items, modifier categories and modifiers by id. */
    fun menu(r: SeedRestaurant, menu: SeedMenu, at: ZonedDateTime): RestaurantMenu {
        val categories = mutableMapOf<String, MenuModifierCategory>()
        val modifiers = mutableMapOf<String, MenuModifier>()
        val menuCategories = menu.categories.mapIndexed { index, category ->
            MenuCategory(category.name, index, category.items.filter { it.available }.flatMap { item ->
                item.modifierCategories.forEach { c ->
                    categories[c.id] = MenuModifierCategory(c.name, c.min, c.max, c.modifiers.map { it.id }).apply { id = c.id }
                    c.modifiers.forEach { m -> modifiers[m.id] = MenuModifier(m.name, "", m.price, 0, 1).apply { id = m.id } }
                }
                item.sizes.mapIndexed { i, size ->
                    MenuCategoryItem(name = item.name, size = size.name, description = item.description, price = size.price,
                        isDefault = i == 0, itemId = item.id, modifierCategories = item.modifierCategories.map { it.id }
                    ).apply { id = size.id }
                }
            }).apply { id = category.id }
        }.filter { it.items.isNotEmpty() }
        return RestaurantMenu(fulfillmentType = null, menuCategories = menuCategories, modifierCategories = categories,
            modifiers = modifiers).apply { id = menu.id }
    }

    /**
     * The order-again menu: one category of the items of [orders] still on [menu], the latest order first, each
     * carrying the diner's last choice (size, modifiers, price of one with its modifiers) and the day it was ordered.
     */
    fun orderAgainMenu(r: SeedRestaurant, menu: SeedMenu, orders: List<StoredOrder>, at: ZonedDateTime): RestaurantMenu {
        val full = menu(r, menu, at)
        val onMenu = full.menuCategories.flatMap { it.items }
        val lines = orders.sortedByDescending { it.placedAt }.flatMap { o -> o.priced.lines.map { o to it } }
            .filter { (_, l) -> l.item != null }.distinctBy { (_, l) -> l.item!!.id }
        val items = lines.flatMap { (o, l) ->
            val sizes = onMenu.filter { it.itemId == l.item!!.id }
            val selection = UserSelection(
                selectedSizeId = l.line.itemId,
                modifierCategories = ArrayList(l.item!!.modifierCategories.mapNotNull { c ->
                    c.modifiers.filter { it.id in l.line.modifierIds }.takeIf { it.isNotEmpty() }?.let { chosen ->
                        ShoppingCartMenuItemCategory(chosen.map { ShoppingCartMenuItemModifier(selectedQuantity = 1).apply { id = it.id } }, c.name)
                            .apply { id = c.id }
                    }
                }),
                quantity = l.line.quantity, perItemTotal = l.unitPrice, itemSumTotal = l.total
            )
            sizes.onEach {
                it.userSelection = selection
                it.lastOrderedDateLabel = "Ordered " + o.placedAt.format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
            }
        }
        return RestaurantMenu(menuCategories = listOf(MenuCategory("Order again", 0, items).apply { id = "order-again" }).filter { items.isNotEmpty() },
            modifierCategories = full.modifierCategories, modifiers = full.modifiers).apply { id = menu.id }
    }

    fun deliveryArea(r: SeedRestaurant, range: DeliveryRange, miles: Double) = DeliveryArea(
        deliveryRanges = listOf(DeliveryArea.Range("${r.id}-${range.miles}", "Up to ${range.miles} mi (${Pricing.fmt(miles)} mi away)",
            range.fee, range.minimum)),
        isTipAllowed = true
    )

    // ---- carts and orders ----

    fun latLon(address: Address?): Pair<Double, Double>? {
        val lat = address?.latitude
        val lon = address?.longitude
        return if (lat != null && lon != null) lat to lon else null
    }

    fun deliveryAddress(cart: ShoppingCart): Address? =
        cart.orderOptions.selectedAddress ?: cart.customer?.delivery?.address

    private fun method(cart: ShoppingCart) = cart.fulfillmentMethod?.takeIf { it.isNotEmpty() } ?: cart.orderOptions.selectedDeliveryType

    fun cartRequest(cart: ShoppingCart): CartRequest {
        val location = latLon(deliveryAddress(cart))
        return CartRequest(
            restaurantId = cart.restaurantId,
            method = method(cart),
            lines = cart.items.map { item ->
                CartLine(item.id.orEmpty(), item.quantity ?: 1, item.modifierCategories.flatMap { category ->
                    category.modifiers.flatMap { m -> List((m.selectedQuantity ?: 1).coerceAtLeast(1)) { m.id.orEmpty() } }
                }, item.id.orEmpty())
            },
            tip = cart.tip ?: 0.0,
            promoCode = cart.promoCode,
            at = api.parseTime(cart.cnWhen),
            deliveryLat = location?.first,
            deliveryLon = location?.second
        )
    }

    private fun discount(promo: SeedPromo, amount: Double?) = Discount(
        name = promo.code, descriptionText = promo.description, shortDescription = promo.description,
        promoCode = promo.code.takeUnless { promo.automatic }, amount = amount, isAutomatic = promo.automatic,
        isUserAppliedPromo = !promo.automatic
    ).apply { id = promo.code }

    private fun errors(issues: List<Issue>) = issues.map { Error(it.code, it.message, it.value) }.toMutableList()

    private fun serviceFee(priced: PricedCart) = DinerFee(priced.serviceFee, "Service fee",
        "${Pricing.fmt(priced.restaurant?.serviceFeePercent ?: 0.0)}% of the subtotal, for the restaurant.")

    /** The cart the app sent, priced: its items at menu prices, totals, discounts, errors and warnings. */
    fun cart(cart: ShoppingCart, priced: PricedCart, extraWarnings: List<Warning> = emptyList(), address: Address? = null): ShoppingCart {
        val prices = priced.lines.associateBy { it.line.cartItemId }
        cart.items.forEach { item -> prices[item.id]?.item?.let { item.name = it.name } }
        cart.fulfillmentMethod = priced.request.method
        address?.let { cart.orderOptions.selectedAddress = it }
        cart.itemTotal = priced.subtotal
        cart.salesTax = priced.tax
        cart.deliveryFee = priced.deliveryFee.takeIf { priced.request.method == "delivery" }
        cart.marketplaceDinerFee = serviceFee(priced)
        cart.tip = priced.tip
        cart.total = priced.total
        cart.validatedTotal = priced.total
        cart.totalDue = priced.total
        cart.discounts = priced.promo?.let { listOf(discount(it, priced.discount)) } ?: emptyList()
        cart.availableDiscounts = priced.restaurant?.let { api.promos.automaticFor(it.id) }?.let { listOf(discount(it, null)) }
        cart.estimatedFulfillmentTime = priced.restaurant?.let { estimate(it, priced.request) }
        cart.errors = errors(priced.errors)
        // a promo that can't be used comes as the Discount the checkout's alert describes
        cart.warnings = (priced.warnings.map { Warning(it.code, it.message,
            if (it.code == "35003") api.promos.find(it.value)?.let { promo -> discount(promo, null) } else it.value) } + extraWarnings)
            .toMutableList()
        return cart
    }

    /** A new cart for what [order] had (the lines still on the menu). */
    fun cartFor(order: StoredOrder, lines: List<CartLine>): ShoppingCart {
        val restaurant = order.priced.restaurant
        return ShoppingCart(order.priced.request.restaurantId).apply {
            fulfillmentMethod = order.priced.request.method
            orderOptions.selectedDeliveryType = order.priced.request.method
            menuId = restaurant?.let { catalog.menuAt(it, catalog.now()) }?.id
            isReorder = true
            items = lines.map { cartItem(restaurant, it) }.toMutableList()
        }
    }

    private fun cartItem(restaurant: SeedRestaurant?, line: CartLine): ShoppingCartItem {
        val item = restaurant?.item(line.itemId)
        val categories = item?.modifierCategories.orEmpty().mapNotNull { category ->
            val chosen = line.modifierIds.filter { id -> category.modifiers.any { it.id == id } }
            val counts = chosen.groupingBy { it }.eachCount()
            // the selections name what was chosen, as an order's lines carry them
            if (chosen.isEmpty()) null else ShoppingCartMenuItemCategory(
                counts.map { (id, count) ->
                    ShoppingCartMenuItemModifier(selectedQuantity = count).apply { this.id = id }
                }, category.name, counts.map { (id, count) ->
                    val modifier = category.modifiers.first { it.id == id }
                    ShoppingCartMenuItemCategorySelection(modifier.price, modifier.name, count).apply { this.id = id }
                }).apply { id = category.id }
        }
        return ShoppingCartItem(item?.name.orEmpty(), item?.size(line.itemId)?.name.orEmpty(), line.quantity, "",
            categories.toMutableList()).apply {
            id = line.itemId
            generateUniqueId()
        }
    }

    private fun estimate(r: SeedRestaurant, request: CartRequest): String {
        val at = request.at ?: catalog.now().plusMinutes(r.prepMinutes.toLong() + if (request.method == "delivery") 20 else 0)
        return at.format(stamp)
    }

    /** A refused submit: the order as far as it got, with its errors (the app reads the body as an Order). */
    fun failedOrder(cart: ShoppingCart, priced: PricedCart) = Order().apply {
        restaurant = priced.restaurant?.let { restaurant(it, null) }
        fulfillmentMethod = priced.request.method
        itemTotal = priced.subtotal
        total = priced.total
        errors = errors(priced.errors)
    }

    /** The card an order is paid with: a saved card of the customer, or a new one checked here. */
    fun paymentFor(cart: ShoppingCart, profile: Profile?): StoredCard {
        val card = cart.customer?.billing?.card ?: throw ApiFailure(400, "20500", "Choose a payment method.")
        val saved = profile?.cards?.firstOrNull { it.id == (card.paymentMethodId ?: card.id) && card.accountNumber == null }
        if (saved != null) {
            if (card.cvv != null && card.cvv!!.length !in 3..4) throw ApiFailure(400, "20503", "The security code is invalid.")
            return saved
        }
        if (card.token != null) return StoredCard("gp" + UUID.randomUUID().toString().take(6), card.type ?: "GooglePay",
            card.lastFour.orEmpty(), "", "")
        return newCard(card)
    }

    fun newCard(card: PaymentMethod): StoredCard {
        val expiry = "${card.expirationMonth ?: 0}/${card.expirationYear ?: 0}"
        Accounts.checkCard(card.accountNumber, expiry, card.cvv, card.address?.zip)
        val digits = card.accountNumber.orEmpty().filter { it.isDigit() }
        return StoredCard("pm" + UUID.randomUUID().toString().take(8), Accounts.cardType(digits), digits.takeLast(4), expiry,
            card.address?.zip.orEmpty(), Accounts.testDecline(digits))
    }

    fun card(card: StoredCard, isDefault: Boolean = false): PaymentMethod {
        val expiry = Accounts.parseExpiry(card.expiry)
        return PaymentMethod(type = card.type, lastFour = card.lastFour, paymentMethodId = card.id, isDefault = isDefault,
            expMonth = expiry?.monthValue, expYear = expiry?.year, isSaved = true).apply {
            id = card.id
            if (card.zip.isNotEmpty()) address = Address().apply { zip = card.zip }
        }
    }

    /** The customer's name, email and phone as given with a (guest) cart. */
    fun contact(cart: ShoppingCart): User? = cart.customer?.let {
        User(firstName = it.firstName, lastName = it.lastName, email = it.email, phone = Phone(it.phone.number))
    }

    private fun items(order: StoredOrder) = order.priced.lines.map { line ->
        cartItem(order.priced.restaurant, line.line)
    }

    fun order(order: StoredOrder): Order {
        val (status, step) = api.status(order)
        val priced = order.priced
        val account = api.accounts.byId(order.customerId)
        return Order().apply {
            id = order.id
            guid = order.guid
            restaurant = priced.restaurant?.let { restaurant(it, null) }
            fulfillmentMethod = priced.request.method
            this.status = status
            isCurrentOrder = step < Api.LAST_STAGE
            isOrderAhead = priced.request.at != null
            fulfillmentTimes = times(order)
            itemsList = items(order)
            items = itemsList
            customer = (account?.let { user(it) } ?: order.contact ?: User()).apply {
                billing = Billing(card = order.card?.let { card(it) })
                delivery = order.deliveryAddress?.let { Delivery(address = it) }
            }
            deliveryInstructions = order.deliveryAddress?.deliveryInstructions
            estimatedFulfillmentTime = fulfillmentTimes?.estimatedFulfillment
            canReorder = true
            tip = order.tip
            itemTotal = priced.subtotal
            salesTax = priced.tax
            deliveryFee = priced.deliveryFee.takeIf { priced.request.method == "delivery" }
            marketplaceDinerFee = serviceFee(priced)
            discounts = priced.promo?.let { listOf(discount(it, priced.discount)) } ?: emptyList()
            total = order.total
            totalDue = order.total
            orderRestaurantSavings = priced.discount
            // the diner's savings over their orders up to and including this one (a guest's: this one)
            dinerLifetimeSavings = money((order.customerId?.let { id -> api.ordersOf(id).filter { !it.placedAt.isAfter(order.placedAt) } }
                ?: listOf(order)).sumOf { it.priced.discount })
            orderAdjustment = com.zalrofen.models.OrderAdjustment(canAdjustTip = step < Api.LAST_STAGE)
            // the tips still open to pick after ordering (post-order adjustment): the restaurant's suggested rates of the subtotal
            orderAdjustment?.tip = priced.restaurant?.tipRates?.get(priced.request.method)?.takeIf { it.isNotEmpty() }?.let { rates ->
                com.zalrofen.models.TipAdjustment("Thank ${priced.restaurant.shortName} with a tip.", rates.map { rate ->
                    money(priced.subtotal * rate / 100).let { com.zalrofen.models.TipOption(it, rate.toDouble(), it == order.tip) }
                })
            }
        }
    }

    private fun times(order: StoredOrder): OrderHistory.FulfillmentTimes {
        val r = order.priced.restaurant
        val ready = order.priced.request.at
            ?: order.placedAt.plusMinutes((r?.prepMinutes ?: 15).toLong() + if (order.priced.request.method == "delivery") 20 else 0)
        return OrderHistory.FulfillmentTimes(
            createdAt = order.placedAt.format(stamp),
            requestedFulfilment = order.priced.request.at?.format(stamp),
            updatedAt = catalog.now().format(stamp),
            estimatedFulfillment = ready.format(stamp)
        )
    }

    fun orderHistory(page: List<StoredOrder>, total: Int, offset: Int, limit: Int) = PaginationOrderHistory(
        page.map { o ->
            OrderHistory(
                restaurant = o.priced.restaurant?.let { restaurant(it, null) },
                fulfillmentMethod = o.priced.request.method,
                status = api.status(o).first,
                isCurrentOrder = api.status(o).second < Api.LAST_STAGE,
                isOrderAhead = o.priced.request.at != null && o.priced.request.at.isAfter(o.placedAt),
                fulfillmentTimes = times(o),
                itemsList = items(o),
                canReorder = true
            ).apply { id = o.id }
        }
    ).apply {
        count = page.size
        this.total = total
        this.offset = offset
        next = if (offset + limit < total) "customer/me/orders?limit=$limit&offset=${offset + limit}" else null
        previous = if (offset > 0) "customer/me/orders?limit=$limit&offset=${(offset - limit).coerceAtLeast(0)}" else null
    }

    // ---- customers ----

    fun address(a: SeedAddress) = Address().apply {
        id = a.id
        label = a.label
        streetAddress1 = a.street
        city = a.city
        state = a.state
        zip = a.zip
        country = "US"
        latitude = a.latitude
        longitude = a.longitude
    }

    fun user(account: Account): User {
        val profile = api.profile(account.id)
        return User(
            firstName = account.firstName,
            lastName = account.lastName,
            email = account.email,
            phone = Phone(account.phone),
            billing = Billing(cards = profile.cards.mapIndexed { i, c -> card(c, i == 0) }.toMutableList()),
            delivery = Delivery(address = profile.addresses.firstOrNull()?.address,
                addresses = ArrayList(profile.addresses.map { it.address })),
            optout = account.emailOptOut,
            rewardsOptedIn = seed.restaurants.any { it.reward != null && it.id !in profile.optedOut },
            // the app reads it as "an order in progress" (Home's current-order greeting, the Orders badge)
            activeMarketplaceId = seed.company["id"].takeIf { api.ordersOf(account.id).any { api.status(it).second < Api.LAST_STAGE } }
        ).apply { id = account.id }
    }

    fun applyProfile(account: Account, user: User) {
        if (user.firstName.isBlank() || user.lastName.isBlank()) throw ApiFailure(400, "20106", "Enter your first and last name.")
        account.firstName = user.firstName.trim()
        account.lastName = user.lastName.trim()
    }

    fun applyNotifications(account: Account, user: User) {
        account.emailOptOut = user.optout
    }

    fun rewards(account: Account, profile: Profile, restaurants: List<SeedRestaurant>) = RewardsList(restaurants.map { r ->
        val program = r.reward!!
        val orders = api.ordersOf(account.id).count { it.priced.request.restaurantId == r.id } % program.orderThreshold
        CustomerRewards(
            optedIn = r.id !in profile.optedOut,
            restaurantId = r.id,
            restaurantName = r.name,
            restaurantAddress = "${r.street}, ${r.city}, ${r.state} ${r.zip}",
            progressCards = listOf(CustomerRewardsProgress(
                numberOfQualifiedOrders = orders,
                isEnabled = true,
                type = RewardType.AMOUNT,
                amount = program.amount.toInt(),
                orderThreshold = program.orderThreshold,
                rewardsProgressMessage = "$orders of ${program.orderThreshold} orders toward \$${program.amount.toInt()} off",
                learnMoreTitle = program.collect,
                learnMoreDescription = program.redeem
            ).apply { id = program.id })
        ).apply { id = program.id }
    })

    fun manifest() = ManifestInfo(
        ccpaUrl = seed.manifest["ccpa_url"],
        requestAccountDeletionUrl = seed.manifest["request_account_deletion_url"],
        paymentProcessorKey = seed.manifest["payment_processor_key"],
        marketplacePrivacyPolicyUrl = seed.manifest["marketplace_privacy_policy_url"].orEmpty(),
        rewardsTermsUrl = seed.manifest["rewards_terms_url"]
    )

    fun company() = Company(seed.company["name"].orEmpty()).apply { id = seed.company["id"] }
}
