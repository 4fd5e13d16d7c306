/*
 * Describes the calling client (app name and version, system type and version, device name, extra
 * parameters) and converts it to and from a semicolon-separated header string. toFormatString
 * writes each part followed by ';'. from reads the first five fields by position and keeps the
 * rest as extra parameters. The companion factories fill in the fields that apply to each kind of
 * client and set the rest to empty strings. The class is also marked for kotlinx serialization,
 * where the extra list is named additional_parameters.
 */
package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ClientInfo(
    val application: RequestApp,
    val system: RequestSystem,
    val device: RequestDevice,
    @SerialName("additional_parameters")
    val additionalParameters: List<String>
) {

    /**
     * The order is fixed: name, version, type name, system version, device, then each extra, every
     * one followed by ';', so the result always ends with ';'. For example, app Shop 2.1, system
     * version 14, device Pixel and extras [beta] give Shop;2.1;<type name>;14;Pixel;beta;.
     */
    fun toFormatString(): String {

        fun StringBuilder.appendPart(text: String) {
            append(text)
            append(";")
        }

        return buildString {
            appendPart(application.name)
            appendPart(application.version)
            appendPart(system.type.name)
            appendPart(system.version)
            appendPart(device.name)
            additionalParameters.forEach(::appendPart)
        }
    }

    companion object {
        /**
         * Fields are read strictly by position, so a header with fewer than five ';'-separated
         * pieces throws IndexOutOfBoundsException. Index 0 is the app name, 1 the app version, 2
         * the system type, 3 the system version and 4 the device. Every piece from index 5 on
         * becomes additionalParameters, in order.
         */
        fun from(rawHeader: String): ClientInfo {
            val parsed = rawHeader.split(";")

            val app = RequestApp(
                name = parsed[0],
                version = parsed[1]
            )

            val systemType = SystemType.from(parsed[2])
            val system = RequestSystem(
                type = systemType,
                version = parsed[3]
            )

            val device = RequestDevice(parsed[4])

            val additionalParameters = parsed.drop(5)

            return ClientInfo(
                application = app,
                system = system,
                device = device,
                additionalParameters = additionalParameters
            )
        }

        fun forIos(
            requestApp: RequestApp,
            systemVersion: String,
            device: RequestDevice,
            additionalParameters: List<String> = listOf()
        ) =
            forMobile(
                requestApp,
                SystemType.IOS,
                systemVersion,
                device,
                additionalParameters
            )

        fun forAndroid(
            requestApp: RequestApp,
            systemVersion: String,
            device: RequestDevice,
            additionalParameters: List<String> = listOf()
        ) =
            forMobile(
                requestApp,
                SystemType.ANDROID,
                systemVersion,
                device,
                additionalParameters
            )

        /**
         * Browser clients carry the browser in the system-version slot and leave the app version
         * and device empty.
         */
        fun forWWW(
            appName: String,
            browser: String,
            additionalParameters: List<String> = listOf()
        ) = ClientInfo(
            RequestApp(appName, ""),
            RequestSystem(SystemType.BROWSER, browser),
            RequestDevice(""),
            additionalParameters
        )

        fun forService(
            requestApp: RequestApp,
            additionalParameters: List<String> = listOf()
        ) = forCode(
            requestApp,
            SystemType.SERVICE,
            additionalParameters
        )

        fun forTest(
            requestApp: RequestApp,
            additionalParameters: List<String> = listOf()
        ) = forCode(
            requestApp,
            SystemType.TEST,
            additionalParameters
        )

        /**
         * Used by the service and test factories, which have no system version or device, so both
         * are set to empty strings.
         */
        private fun forCode(
            requestApp: RequestApp,
            systemType: SystemType,
            additionalParameters: List<String> = listOf()
        ) = ClientInfo(
            requestApp,
            RequestSystem(systemType, ""),
            RequestDevice(""),
            additionalParameters
        )

        /**
         * Used by the iOS and Android factories, which differ only in the system type they pass
         * here.
         */
        private fun forMobile(
            requestApp: RequestApp,
            type: SystemType,
            systemVersion: String,
            device: RequestDevice,
            additionalParameters: List<String>
        ) = ClientInfo(
            application = requestApp,
            system = RequestSystem(
                type,
                systemVersion
            ),
            device = device,
            additionalParameters = additionalParameters
        )
    }
}
