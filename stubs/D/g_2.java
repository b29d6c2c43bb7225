// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder under its obfuscated name:
// i is the product id, j_2 the product type, g() builds the product.
package D;

public final class g_2 {
    public String i;
    public String j_2;

    public g_2(int kind, boolean unused) {
    }

    public g_2 g() {
        if (i == null || j_2 == null) throw new IllegalArgumentException("Product id and type must be set.");
        return this;
    }
}
