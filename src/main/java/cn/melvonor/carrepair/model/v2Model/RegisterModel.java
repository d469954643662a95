/*
 * Collects the shop registration form: shop name, logo and shop images, area and address, contact
 * and phone, legal identity name and code with two card images, the admin account and a sale code.
 * It has setters only, so the caller fills each field before the whole object is serialized.
 */
package cn.melvonor.carrepair.model.v2Model;

/**
 * The shop registration form, sent as JSON (field names are the keys).
 */
public class RegisterModel {
    /**
     * The image fields are plain strings; what each one holds is decided by the caller and is not
     * checked here.
     */
    private String logoImage;
    private String factoryImage;
    private String factoryName;
    private String area;
    private String address;
    private String contact;
    private String legalIdentityName;
    private String legalIdentityCardPositivoImage;
    private String legalIdentityCardNegativoImage;
    /**
     * adminUsername and adminPassword are stored exactly as set, with no trimming or length check
     * here.
     */
    private String adminUsername;
    private String adminPassword;
    private String saleCode;
    /**
     * phone and contact are separate fields, and any field left unset stays null.
     */
    private String phone;
    private String legalIdentityCode;

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setFactoryImage(String factoryImage) {
        this.factoryImage = factoryImage;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLegalIdentityName(String legalIdentityName) {
        this.legalIdentityName = legalIdentityName;
    }

    public void setLegalIdentityCardPositivoImage(String legalIdentityCardPositivoImage) {
        this.legalIdentityCardPositivoImage = legalIdentityCardPositivoImage;
    }

    public void setLegalIdentityCardNegativoImage(String legalIdentityCardNegativoImage) {
        this.legalIdentityCardNegativoImage = legalIdentityCardNegativoImage;
    }

    public void setAdminUsername(String adminUsername) {
        this.adminUsername = adminUsername;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLegalIdentityCode(String legalIdentityCode) {
        this.legalIdentityCode = legalIdentityCode;
    }
}
