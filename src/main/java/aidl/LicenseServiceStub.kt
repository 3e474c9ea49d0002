package aidl

import android.os.Binder
import android.os.Parcel

/**
 * The licence service's binder: a clone sends the interface token, then for checkLicense its
 * package name, and reads back the exception header and the result (a presence flag, then the
 * parcel), as an AIDL stub does.
 */
abstract class LicenseServiceStub : Binder() {

    abstract fun checkLicense(packageName: String): LicenseResult

    abstract fun getSubscriptionExpiry(): Long

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            TRANSACTION_CHECK_LICENSE -> {
                data.enforceInterface(DESCRIPTOR)
                val result = checkLicense(data.readString() ?: "")
                reply?.writeNoException()
                reply?.writeInt(1)
                result.writeToParcel(reply ?: return true, 0)
                return true
            }
            TRANSACTION_GET_SUBSCRIPTION_EXPIRY -> {
                data.enforceInterface(DESCRIPTOR)
                val expiry = getSubscriptionExpiry()
                reply?.writeNoException()
                reply?.writeLong(expiry)
                return true
            }
            INTERFACE_TRANSACTION -> {
                reply?.writeString(DESCRIPTOR)
                return true
            }
        }
        return super.onTransact(code, data, reply, flags)
    }

    companion object {
        const val DESCRIPTOR = "com.quabeno.app.ILicenseService"
        const val TRANSACTION_CHECK_LICENSE = FIRST_CALL_TRANSACTION
        const val TRANSACTION_GET_SUBSCRIPTION_EXPIRY = FIRST_CALL_TRANSACTION + 1
    }
}
