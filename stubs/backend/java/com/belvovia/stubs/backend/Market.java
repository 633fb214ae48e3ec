// Stand-in for the app's backend, written for local runs and tests: market products, purchases paid from the bonus balance, and orders.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class Market {
    private Market() {}

    static JsonObject priceJson(Store db, JsonObject p) {
        int id = p.get("id").getAsInt();
        return o("id", id, "company_id", p.get("company_id"), "url", db.base + "market/offer/" + id, "price", p.get("price"), "is_paid_by_bonuses", true,
                "scenario", p.get("scenario"), "params", o(), "delivery", p.get("delivery"), "available_coupons", db.couponsLeft.getOrDefault(id, 0),
                "discount_value", p.get("discount_value"), "marketPlace", null, "marketplace_icon", null);
    }

    static JsonObject productJson(Store db, JsonObject p) {
        List<JsonObject> prices = new ArrayList<>(), sports = new ArrayList<>();
        for (JsonElement x : p.getAsJsonArray("prices")) prices.add(priceJson(db, x.getAsJsonObject()));
        for (JsonElement s : p.getAsJsonArray("sports")) {
            JsonObject sport = Catalogues.sport(s.getAsInt());
            if (sport != null) sports.add(o("id", sport.get("id"), "code", sport.get("code"), "name", sport.get("name")));
        }
        return o("id", p.get("id"), "name", p.get("name"), "description", p.get("description"), "type", p.get("type"), "prices", prices,
                "sports", sports, "position", p.get("position"), "cover", null);
    }

    /** The product and price for a price id, or for a product id (its first price). */
    static JsonObject[] find(Integer id) {
        if (id == null) return null;
        for (JsonElement e : Catalogues.list("products"))
            for (JsonElement price : e.getAsJsonObject().getAsJsonArray("prices"))
                if (price.getAsJsonObject().get("id").getAsInt() == id) return new JsonObject[]{e.getAsJsonObject(), price.getAsJsonObject()};
        JsonObject p = Catalogues.byId("products", id);
        return p == null ? null : new JsonObject[]{p, p.getAsJsonArray("prices").get(0).getAsJsonObject()};
    }

    static JsonObject orderJson(Store db, Store.Order o) {
        JsonObject[] pp = find(o.priceId);
        JsonObject info = o("product", productJson(db, pp[0]), "product_price", priceJson(db, pp[1]), "quantity", o.quantity,
                "price", String.valueOf(o.price), "sum", o.sum, "created_at", dt(o.createdAt), "coupons", o.coupons);
        return o("id", o.id, "date", dt(o.createdAt), "date_str", day(o.createdAt), "name", pp[0].get("name"), "price", o.sum, "products", List.of(info), "status", 1);
    }

    static void routes(Router r) {
        r.get("v1/market/product", Auth.M, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Catalogues.list("products")) out.add(productJson(c.db, e.getAsJsonObject()));
            return paging(out, c.qi("page", 1), 100);
        });
        r.post("v1/market/cart/buy", Auth.M, c -> {
            JsonObject b = c.body();
            JsonObject[] pp = find(integer(b, "id", "product_id", "price_id"));
            if (pp == null) throw invalid("id", "No such product");
            Integer q = integer(b, "quantity");
            int quantity = q == null ? 1 : q, priceId = pp[1].get("id").getAsInt();
            if (quantity < 1) throw invalid("quantity", "Buy at least one");
            if (c.db.couponsLeft.getOrDefault(priceId, 0) < quantity) throw invalid("quantity", "Not enough left in stock");
            double price = pp[1].get("price").getAsDouble();
            int sum = (int) Math.round(price * quantity);
            Store.User me = c.me();
            if (me.balance < sum) throw invalid("balance", "Not enough bonuses: " + me.balance + " of " + sum);
            Store.Order o = new Store.Order();
            o.id = c.db.next("order"); o.userId = me.id; o.productId = pp[0].get("id").getAsInt(); o.priceId = priceId;
            o.quantity = quantity; o.price = price; o.sum = sum; o.createdAt = now();
            for (int i = 0; i < quantity; i++)
                o.coupons.add(o("id", c.db.next("coupon"), "code", c.db.randomHex(4).toUpperCase(), "offer_id", priceId, "status", 1, "type", pp[0].get("type")));
            c.db.couponsLeft.merge(priceId, -quantity, Integer::sum);
            c.db.orders.put(o.id, o);
            c.db.transact(me, -sum, "buy", "Purchase: " + pp[0].get("name").getAsString(), o.id, null);
            c.db.notify(me.id, null, 151, "Thank you for your purchase", "order", orderJson(c.db, o));
            return o("products", List.of(o("coupons", o.coupons, "product_price", o("url", c.db.base + "market/offer/" + priceId))), "balance", me.balance);
        });
        r.get("market/offer/{id}", Auth.NONE, c -> {
            JsonObject[] pp = find(c.pi("id"));
            if (pp == null) throw notFound("Offer");
            return page(pp[0].get("name").getAsString(), pp[0].get("description").getAsString() + ", " + pp[1].get("price").getAsString() + " bonuses");
        });
        r.get("v1/market/order", Auth.M, c -> {
            List<JsonObject> out = new ArrayList<>();
            List<Store.Order> mine = new ArrayList<>(c.db.orders.values().stream().filter(o -> o.userId == c.me().id).toList());
            for (int i = mine.size() - 1; i >= 0; i--) out.add(orderJson(c.db, mine.get(i)));
            return paging(out, c.qi("page", 1), 100);
        });
    }
}
