/*
 * Declares the Retrofit calls for the notification feed: paging the list, counting unread items,
 * reading, marking, pushing and deleting single notifications, clearing them all, registering the
 * device push token and fetching the action descriptions. Every method carries the static
 * Authorization marker header. None of the paths has a leading slash, so they resolve under the
 * base URL's path. Depending on the endpoint, the notification id travels either as a path segment
 * or as an id query parameter.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.PushNotificationRequest
import com.belvovia.belvovia.data.network.model.response.NotificationResponse
import com.belvovia.belvovia.data.network.model.response.NotificationResponseData
import com.belvovia.belvovia.data.network.model.response.NotificationTypeDescriptionResponse
import com.belvovia.belvovia.data.network.model.response.NotificationsUnreadResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationService {

	/**
	 * The reply body is not parsed; callers get the raw ResponseBody and can read only the status,
	 * or the bytes if needed.
	 */
	@Headers("Authorization: required")
	@POST("v1/notification/test")
	suspend fun addTestNotifications() : Response<ResponseBody>

	@DELETE("v1/notification/{id}")
	@Headers("Authorization: required")
	suspend fun deleteNotification(@Path("id") id: Int): Response<ResponseBody>

	/**
	 * Here the id goes in the query string, whereas delete and get put it in the path.
	 */
	@Headers("Authorization: required")
	@POST("v1/notification/read")
	suspend fun markNotificationAsRead( @Query("id") notificationId: Int): Response<NotificationResponse>

	/**
	 * Takes the id as a String, unlike the Int ids of the other calls, and returns the same model
	 * as markNotificationAsRead.
	 */
	@GET("v1/notification/{id}")
	@Headers("Authorization: required")
	suspend fun getNotification(@Path("id") notificationId: String): Response<NotificationResponse>

	/**
	 * The push token travels inside a PushNotificationRequest body, not as a query value.
	 */
	@Headers("Authorization: required")
	@POST("v1/notification/token")
	suspend fun sendFirebaseNotificationToken(@Body token: PushNotificationRequest): Response<ResponseBody>


	@Headers("Authorization: required")
	@POST("v1/notification/push")
	suspend fun sendNotification(@Query("id") notificationId : Int ): Response<ResponseBody>

	/**
	 * Pages are requested one at a time through the page query parameter.
	 */
	@GET("v1/notification")
	@Headers("Authorization: required")
	suspend fun getNotificationList(@Query("page") page: Int):  Response<NotificationResponseData>

	@GET("v1/notification/unread-count")
	@Headers("Authorization: required")
	suspend fun getUnreadNotificationsCount():  Response<NotificationsUnreadResponse>

	@DELETE("v1/notification/clear")
	@Headers("Authorization: required")
	suspend fun deleteAllNotifications():  Response<ResponseBody>

	@Headers("Authorization: required")
	@GET("v1/notification/actions")
	suspend fun getNotificationTypeDescription(): Response<List<NotificationTypeDescriptionResponse>>

}
